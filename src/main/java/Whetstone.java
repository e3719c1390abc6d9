/**
 * Adds no members; WhetstoneBenchmark reaches Benchmark through it.
 */
public interface Whetstone extends Benchmark
{
	// marker interface for the Whetstone benchmark
}
