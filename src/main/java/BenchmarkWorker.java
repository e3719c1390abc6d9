public class BenchmarkWorker extends Thread
{
	public Benchmark benchmark;
	public Benchmark beforeHook;
	public Benchmark afterHook;
	
	public Gate startGate;
	public Gate stopGate;
	public Gate workerGate;
	// open unless the load monitor holds this worker idle
	public Gate runGate = new Gate(true, false);
	
	public int threadIndex;
	
	public boolean enabled;
	public boolean running;
	
	public int iterations;
	public int repetitions;
	
	/**
	 * Must run as many iterations as the runner and signal workerGate before and after each pass,
	 * or the runner's awaitAll calls stall.
	 */
	public void run()
	{
		if(null != beforeHook){}
		
		for(int i=0;i<iterations;i++)
		{
			workerGate.signal();
			
			// wait for the start
			startGate.await();
			
			// run unless we're disabled or indicate a failure
			if(enabled)
			{
				// loop
				for(int j=0;j<repetitions;j++)
				{
					// Checked before every repetition, so a load monitor hold takes effect between
					// repetitions.
					runGate.await();
					running = benchmark.execute();
					if(!running)break;
				}
			}
			
			// indicate we're done
			workerGate.signal();
			
			// wait for the release
			stopGate.await();
		}
		
		if(null != afterHook){}

		// indicate any failures
		if(!running)workerGate.signal();
	}
}
