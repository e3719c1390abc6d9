public class BenchmarkRunner extends RunnerSettings
{
	// operational settings
	public Benchmark[] benchmarks;
	

	public void scaleScore(double scale)
	{
		// Cancels the division by threads in runThreads, so the score counts repetitions over all
		// workers: 1.5 with scale 64000 and 4 threads becomes 384000.
		score *= scale * threads;
	}

	// this is basically a cross platform pthread_create_barrier loop meant for throughput-style benchmarking
	public synchronized boolean runThreads()
	{
		// handle the load settings
		long measuredTime = 0;
		long elapsed = 0;
		// High precision adds two calibration passes before the measured one.
		int iterations = highPrecision ? 3 : 1;
		// Matches the 3 repetitions each worker starts with; only a single-pass run keeps this
		// value.
		int lastRepetitions = 3 * threads;
		boolean success = true;

		// get the system timer resolution
		referenceTime = SystemSettings.getNanosPerSecond();

		// create a starting gate to release the threads simultaneously
		Gate startGate = new Gate(false, false);

		// create a stopping gate to mark when all threads are done 
		Gate stopGate = new Gate(false, false);

		// create the threads
		Gate[] workerGates = new Gate[threads];
		BenchmarkWorker[] workers = new BenchmarkWorker[threads];

		// set the launcher's priority to max or min if a priority is requested
		int originalPriority = Thread.currentThread().getPriority();
		if(0 != priority)Thread.currentThread().setPriority(priority > 0 ? Thread.MAX_PRIORITY : Thread.MIN_PRIORITY);

		// see if we need a load monitor
		boolean isEnabled = (loadPercent > 0 && loadPercent < 100);
		LoadMonitor monitor = new LoadMonitor();
		
		// set its params & start it
		if(isEnabled)
		{
			monitor.threadCount = threads;
			monitor.loadPercent = loadPercent;
			monitor.startGate = startGate;
			monitor.doneGate = stopGate;
			monitor.workers = workers;
			monitor.start();
		}

		// start all the worker threads
		for(int i=0;i<threads;i++)
		{
			// Each worker signals its gate twice per pass, once when ready and once when done,
			// matching the two awaitAll calls below.
			workerGates[i] = new Gate(false, true);
			workers[i] = new BenchmarkWorker();
			workers[i].threadIndex = i;
			workers[i].repetitions = 3;
			workers[i].iterations = iterations;
			workers[i].benchmark = benchmarks[i];
			workers[i].startGate = startGate;
			workers[i].stopGate = stopGate;
			workers[i].workerGate = workerGates[i];
			// A zero mask enables every worker; otherwise bit i enables worker i. Disabled workers
			// still pass the gates but run nothing.
			workers[i].enabled = (0 == affinityMask) || (0 != (affinityMask & (1 << i)));
			workers[i].running = true;
			workers[i].start();
		}

		// run the tests, warmup first
		for(int i=1;i<=iterations;i++)
		{
			// make sure no one enters the gate early
			Gate.awaitAll(workerGates);				

			// reset the stopping gate
			stopGate.reset();

			// capture start time &  signal gates
			long start = SystemSettings.getNanoTime();
			// Time is taken before the release so thread wake-up counts in the measurement.
			startGate.signal();

			// wait until all the threads are done
			Gate.awaitAll(workerGates);

			// stop the time
			long measured = SystemSettings.getNanoTime();
			elapsed = measured - start;

			// reset the starting gate and release the threads
			startGate.reset(); 
			// The start gate is closed before the release so workers looping back block there
			// instead of running ahead.
			stopGate.signal();

			// compute new # of repetitions if not the last iteration
			if(i < iterations)
			{
				// sum the repetitions we're going to execute on the next loop
				lastRepetitions = 0;
				for(int j=0;j<threads;j++)
				{
					// A zero elapsed time would divide to infinity, so repetitions stay unchanged.
					if(0 != elapsed)
					{
						double secsPerRep = ((double)elapsed / referenceTime) / workers[j].repetitions;
						// Sizes the next pass to about 30 seconds per worker: 0.6 s for 3 reps
						// gives 0.2 s per rep, so 150 reps.
						double newReps = 30.0 / secsPerRep; 
						workers[j].repetitions = Math.max(1, (int)newReps);
					}
					lastRepetitions += workers[j].repetitions;
				}
			}
		}

		// restore priority of calling thread
		if(0 != priority)Thread.currentThread().setPriority(originalPriority);

		// wait for all the threads to terminate
		for(int i=0;i<threads;i++)
		{
			try{workers[i].join();}catch(Exception e){success=false;}
		}

		// reap the load monitor
		if(isEnabled)
		{
			try{monitor.join();}catch(Exception e){success=false;}
		}

		// score = reference time * reps / total time / threads
		if(0 != elapsed)
		{
			// Uses only the last pass: referenceTime 1e9, elapsed 2e9 ns and 12 repetitions over 4
			// threads give 1.5.
			score = (double)referenceTime / elapsed * lastRepetitions / threads;
		}
		
		return success;
	}	
}
