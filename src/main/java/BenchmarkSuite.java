/**
 * Collects platform and memory figures into plain arrays and runs one benchmark, chosen by index,
 * through a BenchmarkRunner configured from an int settings array. runSuite copies settings into
 * the runner, calls the chosen benchmark's static entry point, and then packs the runner's score,
 * reference time and elapsed value with platform data into a long array. Settings positions are 0
 * threads, 1 affinity mask, 2 load percent, 3 benchmark index, 4 high-precision flag (any non-zero
 * value is true) and 5 priority.
 */
public class BenchmarkSuite {
	
	public static String[] getSystemInfo()
	{
		String sysInfo[] = new String[7];
		sysInfo[0] = SystemSettings.getOsName();
		sysInfo[1] = SystemSettings.getOsVersion();
		sysInfo[2] = SystemSettings.getOsArch();
		sysInfo[3] = SystemSettings.getJavaVendor();
		sysInfo[4] = SystemSettings.getJavaVersion();
		sysInfo[5] = SystemSettings.getVmName();
		sysInfo[6] = SystemSettings.getVmVersion();

		return sysInfo;		
	}

	public static long[] getMemoryStats(long interval)
	{
		// Slots 0 to 2 hold byte counts from the JVM Runtime, and slot 3 holds the processor
		// count.
		long[] memStats = new long[4];

		memStats[0] = Runtime.getRuntime().maxMemory();
		memStats[1] = Runtime.getRuntime().totalMemory();
		memStats[2] = Runtime.getRuntime().freeMemory();
		memStats[3] = SystemSettings.getProcessorCount();

		return memStats;
	}
		
	public static long[] runSuite(int appSettings[])
	{	
		// now execute the benchmark
		BenchmarkRunner runner = new BenchmarkRunner();
		long[] resultStats = new long[6];

		// copy settings
		runner.setThreads(appSettings[0]);
		runner.setAffinityMask(appSettings[1]);
		runner.setLoadPercent(appSettings[2]);
		runner.setHighPrecision(0 != appSettings[4]);
		runner.setPriority2(appSettings[5]);
		// An index outside 0 to 8 runs nothing, so score and elapsed keep their default of zero.
		switch(appSettings[3])
		{
		case 0: DhrystoneBenchmark.runBenchmark(runner);break;
		case 1: WhetstoneBenchmark.runBenchmark(runner);break;
		case 2: FloatBenchmark.runBenchmark(runner);break;
		
		case 3: IntMandelbrot.create(runner); break;
		case 4: LongMandelbrot.create(runner);break;
		case 5: FixedPointMandelbrot.create(runner);break;
		case 6: FloatMandelbrot.create(runner);break;
		case 7: DoubleMandelbrot.create(runner);break;			
		case 8: DoubleDoubleMandelbrot.create(runner);break;
		}
		// build the results
		resultStats[0] = (long) runner.getScore();
		// Stores the fractional part of the score as five truncated decimal digits, so both parts
		// fit in longs; for example, 123.456789 gives 123 here and 45678.
		resultStats[1] = (long) ((runner.getScore() - resultStats[0]) * 100000.0);
		resultStats[2] = runner.getReferenceTime();
		resultStats[3] = SystemSettings.getDataModel();
		resultStats[4] = SystemSettings.getPackedVersion();
		resultStats[5] = runner.getElapsed();

		return resultStats;
	}
}
