// Runs one benchmark through BenchmarkSuite with the six settings given on the command line:
// threads, affinity mask, load percent, benchmark 0-8, high precision 0/1, priority
public class SuiteExample
{
	public static void main(String[] args)
	{
		for(String line : BenchmarkSuite.getSystemInfo())
		{
			System.out.println(line);
		}

		long[] mem = BenchmarkSuite.getMemoryStats(0);
		System.out.println("memory max " + mem[0] + ", total " + mem[1] + ", free " + mem[2] + ", processors " + mem[3]);

		int[] settings = new int[6];
		for(int i = 0; i < 6; i++)
		{
			// Needs six integer arguments: fewer throws ArrayIndexOutOfBoundsException, and a
			// non-number throws NumberFormatException.
			settings[i] = Integer.parseInt(args[i]);
		}

		long[] results = BenchmarkSuite.runSuite(settings);
		// results[1] is the fraction as five digits, so 3 and 42 print as 3.00042.
		System.out.println("score " + results[0] + "." + String.format("%05d", results[1]) + ", ticks per second " + results[2]
			+ ", data model " + results[3] + ", java version 0x" + Long.toHexString(results[4]) + ", workload " + results[5]);
	}
}
