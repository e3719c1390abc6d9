import static org.junit.Assert.*;

import java.io.File;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class BenchmarkSuiteTest
{
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private static BenchmarkRunner runner(int threads)
	{
		BenchmarkRunner runner = new BenchmarkRunner();
		runner.setThreads(threads);
		return runner;
	}

	@Test
	public void eachBenchmarkChecksItsOwnResults()
	{
		assertTrue("Dhrystone", DhrystoneBenchmark.runBenchmark(runner(2)));
		assertTrue("Whetstone", WhetstoneBenchmark.runBenchmark(runner(2)));
		assertTrue("FloatBenchmark", FloatBenchmark.runBenchmark(runner(2)));
		assertTrue("IntMandelbrot", IntMandelbrot.create(runner(2)));
		assertTrue("LongMandelbrot", LongMandelbrot.create(runner(2)));
		assertTrue("FixedPointMandelbrot", FixedPointMandelbrot.create(runner(2)));
		assertTrue("FloatMandelbrot", FloatMandelbrot.create(runner(2)));
		assertTrue("DoubleMandelbrot", DoubleMandelbrot.create(runner(2)));
		assertTrue("DoubleDoubleMandelbrot", DoubleDoubleMandelbrot.create(runner(2)));
	}

	private static double score(long[] results)
	{
		// results[1] holds five decimal digits of the score, so 3 and 42 give 3.00042.
		return results[0] + results[1] / 100000.0;
	}

	@Test
	public void runSuiteScoresEachBenchmarkInTheDefaultMode()
	{
		// workloads for 2 threads: loop counts, then each renderer's grid, width | height << 16
		long[] workloads = {64000, 640, 640, 1920 | 1080 << 16, 1920 | 1080 << 16, 640 | 480 << 16,
			1920 | 1080 << 16, 1280 | 720 << 16, 640 | 480 << 16};
		for(int benchmark = 0; benchmark <= 8; benchmark++)
		{
			// Thread count 2, then zeros for mask, load, high precision and priority, varying only
			// the benchmark.
			long[] results = BenchmarkSuite.runSuite(new int[] {2, 0, 0, benchmark, 0, 0});
			assertTrue("benchmark " + benchmark, score(results) > 0);
			assertEquals("benchmark " + benchmark, workloads[benchmark], results[5]);
		}
	}

	@Test
	public void runCompletesWithAWorkerDisabledAndUnderALoadLimit()
	{
		// affinity mask 1: worker 1 sits the run out
		assertTrue(score(BenchmarkSuite.runSuite(new int[] {2, 1, 0, 7, 0, 0})) > 0);
		// 50% load: the load monitor holds and releases the workers
		assertTrue(score(BenchmarkSuite.runSuite(new int[] {2, 0, 50, 7, 0, 0})) > 0);

		// it holds them for 500 ms of each second, between repetitions and never within one:
		// 3 repetitions of 300 ms take over 1.1 s, and none of them more than 0.5 s
		BenchmarkRunner runner = runner(1);
		runner.setLoadPercent(50);
		Spin spin = new Spin();
		runner.benchmarks = new Benchmark[] {spin};
		assertTrue(runner.runThreads());
		// Score is repetitions per second, so 3 repetitions taking over 1.1 s stay below 3/1.1,
		// about 2.73.
		assertTrue("score " + runner.getScore(), runner.getScore() < 3 / 1.1);
		assertTrue("longest " + spin.longest, spin.longest < 500000000L);
	}

	// a repetition that spins for 300 ms and keeps the longest time one took
	static class Spin implements Benchmark
	{
		long longest;

		public boolean execute()
		{
			long start = System.nanoTime();
			// Busy-waits rather than sleeping, so the thread stays running for the whole 300 ms.
			while(System.nanoTime() - start < 300000000L){}
			longest = Math.max(longest, System.nanoTime() - start);
			return true;
		}
	}

	@Test
	public void renderSavesItsImageOnlyWithAnOutputPath()
	{
		// Any file written to the working directory without an output path changes this listing
		// and fails the comparison.
		String[] before = new File(".").list();
		assertTrue(DoubleMandelbrot.create(runner(2)));
		assertArrayEquals(before, new File(".").list());

		File image = new File(folder.getRoot(), "image.dat");
		BenchmarkRunner runner = runner(2);
		runner.setOutputPath(image.getPath());
		assertTrue(DoubleMandelbrot.create(runner));
		// 1280 x 720 pixels for 2 threads, behind the width and the height
		assertTrue(image.length() > 1280 * 720);
	}

	@Test
	public void systemInfoAndMemoryStats()
	{
		String[] info = BenchmarkSuite.getSystemInfo();
		// Seven lines, matching the seven property getters in SystemSettings.
		assertEquals(7, info.length);
		for(String line : info)
		{
			// Prints every line on failure, so the empty or null one can be seen.
			assertFalse(Arrays.toString(info), line == null || line.isEmpty());
		}

		long[] mem = BenchmarkSuite.getMemoryStats(0);
		// Free memory fits within total, and total within max.
		assertTrue(mem[2] <= mem[1] && mem[1] <= mem[0]);
		assertTrue(mem[3] >= 1);
	}
}
