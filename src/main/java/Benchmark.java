/**
 * Each execute call is one timed repetition, as Spin in the tests shows.
 */
public interface Benchmark
{
	// one run of the benchmark, true when its results check out
	boolean execute();
}
