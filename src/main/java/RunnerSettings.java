// base settings for all runners
public abstract class RunnerSettings
{
	// settings
	int threads;
	boolean highPrecision;
	long affinityMask;
	int priority;
	int loadPercent;
	String outputPath;

	// results
	String name;
	long elapsed;
	long referenceTime;
	double score;

	// set the # of threads
	public void setThreads(int threads)
	{
		// Clamped to 1..256, which bounds the worker and gate arrays in runThreads.
		this.threads = Math.min(Math.max(threads, 1), 256);
	}
	public int getThreads()
	{
		return threads;
	}
	
	// toggle precision mode
	public void setHighPrecision(boolean highPrecision)
	{
		this.highPrecision = highPrecision;
	}
	public String getName()
	{
		return name;
	}

	// load percentage
	public void setLoadPercent(int load)
	{
		// Clamped to 0..100; both 0 and 100 leave the load monitor off.
		loadPercent = Math.min(Math.max(load, 0), 100);
	}
	// priority
	public void setPriority2(int prio)
	{
		// Only the sign is used: positive raises the launcher to maximum priority, negative lowers
		// it to minimum, zero leaves it.
		priority = prio;
	}
	// where a renderer saves its image, none if null
	public void setOutputPath(String path)
	{
		outputPath = path;
	}
	public String getOutputPath()
	{
		return outputPath;
	}
	public long getReferenceTime()
	{
		return referenceTime;
	}
	// affinity
	public void setAffinityMask(long mask)
	{
		affinityMask = mask;
	}
	public long getElapsed()
	{
		return elapsed;
	}
	/**
	 * runBenchmark overwrites this with its scale interval after the run.
	 */
	public void setElapsed(long e)
	{
		elapsed = e;
	}
	public double getScore()
	{
		return score;
	}	
}
