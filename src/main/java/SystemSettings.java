// the JVM's clock, processors, properties and version
public class SystemSettings
{
	public static long getNanoTime()
	{
		// The value has no fixed origin, so only the difference between two readings is a time
		// span.
		return System.nanoTime();
	}
	public static long getNanosPerSecond()
	{
		// This is the unit of getNanoTime, so a tick difference divided by it gives seconds.
		return 1000000000L;
	}
	public static int getProcessorCount()
	{
		return Runtime.getRuntime().availableProcessors();
	}

	// the lines of the system info
	public static String getOsName()
	{
		return System.getProperty("os.name");
	}
	public static String getOsVersion()
	{
		return System.getProperty("os.version");
	}
	public static String getOsArch()
	{
		return System.getProperty("os.arch");
	}
	public static String getJavaVendor()
	{
		return System.getProperty("java.vendor");
	}
	public static String getJavaVersion()
	{
		return System.getProperty("java.version");
	}
	public static String getVmName()
	{
		return System.getProperty("java.vm.name");
	}
	public static String getVmVersion()
	{
		return System.getProperty("java.vm.version");
	}

	// data model in bits, 32 or 64
	public static int getDataModel()
	{
		// Falls back to 64 when the property is absent or not a number.
		return Integer.getInteger("sun.arch.data.model", 64);
	}
	// feature << 16 | interim << 8 | update
	public static int getPackedVersion()
	{
		Runtime.Version v = Runtime.version();
		// For version 17.0.2 this gives 17 << 16 | 0 << 8 | 2 = 0x110002.
		return v.feature() << 16 | v.interim() << 8 | v.update();
	}
}
