public class LoadMonitor extends Thread
{
	public long threadCount;
	public int loadPercent;
	public Gate startGate;
	public Gate doneGate;
	public BenchmarkWorker workers[];
	
	private boolean anyWorkerAlive()
	{
		for(int i=0;i<threadCount;i++)
		{
			if(workers[i].isAlive())return true;
		}

		return false;
	}
	/**
	 * Each cycle lasts about one second: loadPercent 30 runs workers 300 ms, then holds them 700
	 * ms. Ends once every worker thread has exited.
	 */
	public void run()
	{
		// raise our priority by one, staying within the allowed range
		setPriority(Math.min(getPriority() + 1, Thread.MAX_PRIORITY));
		
		// wait for the start
		startGate.await();
		
		// sleep while threads are still active
		while(anyWorkerAlive())
		{
			// run active
			try{Thread.sleep(loadPercent * 10);}catch(Exception e){}
			
			// hold the workers at their next repetition
			for(int i=0;i<threadCount;i++)
			{
				// A repetition already under way finishes; the worker blocks at its next
				// runGate.await.
				if(workers[i].isAlive())workers[i].runGate.reset();
			}
			
			// run idle
			try{Thread.sleep((100 - loadPercent) * 10);}catch(Exception e){}
			
			// release them
			for(int i=0;i<threadCount;i++)
			{
				if(workers[i].isAlive())workers[i].runGate.signal();
			}
		}
		
		// wait on the stopping gate
		doneGate.await();
	}
}
