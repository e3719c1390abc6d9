// the JVM's clock, processors, properties and version
public class SystemSettings
{
	public static long getNanoTime()
	{
		return System.nanoTime();
	}
	public static long getNanosPerSecond()
	{
		return 1000000000L;
	}
	public static int getProcessorCount()
	{
		return Runtime.getRuntime().availableProcessors();
	}

	// the lines of the system info
	public static String getPropertyA()
	{
		return System.getProperty("os.name");
	}
	public static String getPropertyB()
	{
		return System.getProperty("os.version");
	}
	public static String getPropertyC()
	{
		return System.getProperty("os.arch");
	}
	public static String getPropertyD()
	{
		return System.getProperty("java.vendor");
	}
	public static String getPropertyE()
	{
		return System.getProperty("java.version");
	}
	public static String getPropertyF()
	{
		return System.getProperty("java.vm.name");
	}
	public static String getPropertyH()
	{
		return System.getProperty("java.vm.version");
	}

	// data model in bits, 32 or 64
	public static int getIntSetting()
	{
		return Integer.getInteger("sun.arch.data.model", 64);
	}
	// feature << 16 | interim << 8 | update
	public static int getPackedVersion()
	{
		Runtime.Version v = Runtime.version();
		return v.feature() << 16 | v.interim() << 8 | v.update();
	}
}
