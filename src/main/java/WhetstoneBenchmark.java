/**
 * Java version of the Whetstone benchmark, with the module loop counts
 * scaled by an interval.
 */
public class WhetstoneBenchmark implements Whetstone
{
	// members
	private double xValue;
	private double yValue;
	private double zValue;
	private double wValue;
	private double xArg;
	private double yArg;
	private double zArg;
	private double tConst;
	private double t1Const;
	private double t2Const;
	private double[] e1Array;
	/**
	 * Each module's loop count is a fixed multiple of the constructor's interval.
	 */
	private int n1Count;
	private int n2Count;
	private int n3Count;
	private int n4Count;
	private int n5Count;
	private int n6Count;
	private int n7Count;
	private int n8Count;
	private int n9Count;
	private int n10Count;
	private int n11Count;
	private int jIndex;
	private int kIndex;
	private int lIndex;

	/**
	 * Constructor
	 */
	WhetstoneBenchmark(int interval)
	{
		// initialize defaults
		e1Array = new double[4];
		tConst = 0.499975;
		t1Const = 0.50025;
		t2Const = 2.0;

		// adjust the modules based on the # of intervals
		n1Count = 2*interval;
		n2Count = 10*interval; 
		n3Count = 14*interval;
		n4Count = 345*interval;
		// With zero multipliers, modules 5 and 10 run no iterations for any interval.
		n5Count = 0*interval;
		n6Count = 95*interval;
		n7Count = 32*interval;
		n8Count = 800*interval;
		n9Count = 616*interval;
		n10Count = 0*interval;
		n11Count = 93*interval;
	}

	/**
	 * Executes the benchmark
	 * @return true if success, otherwise false if failed
	 */
	public boolean execute()
	{
		// module 1
		double writeValue = 0.0;
		xValue = 1.0;
		wValue = -1.0;
		zValue = -1.0;
		yValue = -1.0;
		for(int i=1;i<=n1Count;i++)
		{
			// Each line reads the values that the lines above it have just updated, so reordering
			// these four assignments changes the result.
			xValue = (xValue + yValue + zValue - wValue) * tConst;
			yValue = (xValue + yValue - zValue + wValue) * tConst;
			zValue = (xValue - yValue + zValue + wValue) * tConst;
			wValue = (-xValue + yValue + zValue + wValue) * tConst;
		}
		writeValue += wValue;
			
		// module 2 iterations
		e1Array[0] = 1.0;
		e1Array[1] = e1Array[2] = e1Array[3] = -1.0;
		for(int i=1;i<=n2Count;i++)
		{
			e1Array[0] = (e1Array[0] + e1Array[1] + e1Array[2] - e1Array[3]) * tConst;
			e1Array[1] = (e1Array[0] + e1Array[1] - e1Array[2] + e1Array[3]) * tConst;
			e1Array[2] = (e1Array[0] - e1Array[1] + e1Array[2] + e1Array[3]) * tConst;
			e1Array[3] = (-e1Array[0] + e1Array[1] + e1Array[2] + e1Array[3]) * tConst;			
		}
		writeValue += e1Array[3];
		
		// module 3
		for(int i=1;i<=n3Count;i++)
		{
			processArray(e1Array);
		}
		
		// module 4
		jIndex = 1;
		// Tracing from jIndex 1 gives 2, then 1, then 0, and from 0 gives 3, then 0, then 1, so
		// jIndex alternates between 0 and 1 and ends at 1 for an even count such as 345*640.
		for(int i=1;i<=n4Count;i++)
		{
			if(jIndex == 1){jIndex = 2;}
			else{jIndex = 3;}
			if(jIndex > 2){jIndex = 0;}
			else{jIndex = 1;}
			if(jIndex < 1){jIndex = 1;}
			else{jIndex = 0;}
		}
		writeValue += jIndex;
		
		// module 5 iterations
		for(int i=1;i<=n5Count;i++)
		{
		}
		
		// module 6 iterations
		jIndex = 1;
		kIndex = 2;
		lIndex = 3;
		for(int i=1;i<=n6Count;i++)
		{
			// Starting from 1, 2 and 3, one pass gives j=1*1*1=1, k=3*2-2*2=2 and l=1*3=3, so the
			// values never change and the writes below always go to indices 1 and 0.
			jIndex = jIndex * (kIndex - jIndex) * (lIndex - kIndex);
			kIndex = lIndex * kIndex - (lIndex - jIndex) * kIndex;
			lIndex = (lIndex - kIndex) * (kIndex + jIndex);
			e1Array[lIndex-2] = jIndex + kIndex + lIndex;
			e1Array[kIndex-2] = jIndex * kIndex * lIndex;
		}
		
		// module 7 iterations
		yArg = 0.5;
		xArg = 0.5;
		zArg = 1.0;
		for(int i=1;i<=n7Count;i++)
		{
			xArg = tConst *  Math.atan(t2Const * Math.sin(xArg) * Math.cos(xArg) / (Math.cos(xArg + yArg) + Math.cos(xArg - yArg) - zArg));
			yArg = tConst *  Math.atan(t2Const * Math.sin(yArg) * Math.cos(yArg) / (Math.cos(xArg + yArg) + Math.cos(xArg - yArg) - zArg));
		}
		writeValue = writeValue + xArg + yArg;
		
		// module 8 iterations
		zArg = 1.0;
		yArg = 1.0;
		xArg = 1.0;
		for(int i=1;i<=n8Count;i++)
		{
			// The arguments are constant, so every pass returns the same value, about 0.99994.
			zArg = computeTerm(xArg, yArg);
		}
		writeValue += zArg;
		
		// module 9 iterations
		jIndex=0;
		kIndex=1;
		lIndex=2;
		e1Array[jIndex] = 1.0;
		e1Array[kIndex] = 2.0;
		e1Array[lIndex] = 3.0;
		for(int i=1;i<=n9Count;i++)
		{
			// permuteArray reads jIndex, kIndex and lIndex from fields, so these must be set
			// first; starting from 1, 2 and 3, the first element alternates between 2 and 3.
			permuteArray();
		}
		
		// module 10 iterations		
		jIndex = 2;
		kIndex = 3;
		// The count is zero, so kIndex stays 3 and adds 3 to writeValue below.
		for(int i = 1; i <= n10Count; i++)
		{
			jIndex += kIndex;
			kIndex += jIndex;
			jIndex = kIndex - jIndex;
			kIndex = kIndex - jIndex - jIndex;
		}
		// jk coefficient
		writeValue += kIndex;
		
		// module 11 iterations 
		xArg = 0.75;
		for(int i=1;i<=n11Count;i++)
		{
			// The result equals xArg raised to 1/(2*t1Const), about 0.9995, so 0.75 creeps toward
			// one.
			xArg = Math.sqrt(Math.exp(Math.log(xArg) / t1Const));
		}
		writeValue += xArg;
		
		// write values
		return (0.0 != writeValue);
	}

	/**
	 * Runs the benchmark
	 */
	public static boolean runBenchmark(BenchmarkRunner runner)
	{
		// allocate the tests
		int total = runner.getThreads();
		// runThreads hands benchmarks[i] to worker i, so the array needs one entry per thread,
		// each with its own state.
		runner.benchmarks =  new WhetstoneBenchmark[total];
		
		// create the benchmark tasks
		for(int i=0;i<total;i++)
		{			
			runner.benchmarks[i] = new WhetstoneBenchmark(640);
		}
		
		// run the threads
		boolean result = runner.runThreads();
		
		// scale by an ambient factor for 640 x the time resolution
		int interval = 640;
		// scaleScore multiplies the score by 640 times the thread count, and elapsed is set to the
		// interval rather than a measured time.
		runner.scaleScore(interval);
		runner.setElapsed(interval);
		
		return result;
	}
	
	// array executor helper
	protected void processArray(double[] etArray)
	{
		// iterate 6 times
		for(int i=0;i<=5;i++)
		{
			etArray[0] = (etArray[0] + etArray[1] + etArray[2] - etArray[3]) * tConst;
			etArray[1] = (etArray[0] + etArray[1] - etArray[2] + etArray[3]) * tConst;
			etArray[2] = (etArray[0] - etArray[1] + etArray[2] + etArray[3]) * tConst;
			// The last update divides by t2Const instead of multiplying by tConst.
			etArray[3] = (-etArray[0] + etArray[1] + etArray[2] + etArray[3]) / t2Const;
		}
	}
	
	// term computation 
	protected double computeTerm(double xp, double yp)
	{
		double y;
		double z;
		
		// compute term
		y = tConst * (xp + yp);
		z = (y + tConst * (y + yp)) / t2Const;		
		return z;
	}

	// array permutation loop
	protected void permuteArray()
	{
		e1Array[jIndex] = e1Array[kIndex];
		e1Array[kIndex] = e1Array[lIndex];
		e1Array[lIndex] = e1Array[jIndex];
	}
}
