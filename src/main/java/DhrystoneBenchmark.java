/**
 * Java version of the Dhrystone benchmark, used for performance ratio comparisons
 * between native code and JVM execution speed.
 */
public class DhrystoneBenchmark implements Benchmark
{
	// string literals
	private final String string1 = "DHRYSTONE PROGRAM, 1'ST STRING";
	private final String string2 = "DHRYSTONE PROGRAM, 2'ND STRING";
	private final String string3 = "DHRYSTONE PROGRAM, 3'RD STRING";
	private final String string4 = "DHRYSTONE PROGRAM, SOME STRING";

	// global ident constants
	private final int ident3 = 3;
	private final int ident71 = 71;
	private final int ident139 = 139;
	private final int ident211 = 211;
	private final int ident281 = 281;

	// character literals
	protected final char charA = 'A';
	protected final char charB = 'B';
	protected final char charC = 'C';
	protected final char charR = 'R';
	protected final char charW = 'W';
	protected final char charZ = 'Z';

	// instance member fields
	private int runs;
	
	// array stores
	private int[][] array2d;
	private int[] array1d;
	
	// global's (P* denotes pointers in the C version that are normally preceded with "&" when passed to a dhry() function)
	private DhrystoneRecord ptrGlob;
	private DhrystoneRecord nextGlob;

	private int intGlob;
	private boolean boolGlob;
	
	private char charGlob1;
	private char charGlob2;

	/**
	 * Constructor, initializes the benchmark instance members 
	 */
	DhrystoneBenchmark(int runs)
	{
		// With runs below 1 the loop never runs and execute returns true without checking
		// anything.
		this.runs = runs;
		
		intGlob = 0;
		boolGlob = false;
		charGlob1 = '\0';
		charGlob2 = '\0';		
	}

	/** 
	 * Implements the algorithm as a standalone test run
	 */	
	public boolean execute()
	{
		boolean benchResult = true;
		
		// declare/init intermediate passed values & calculations
		int intLoc;
		int intNum = 0;
		int intLoc2 = 0;
		int intLoc3 = 3;
		String stringLoc1;
		String stringLoc;

		// initialize our constants & vars
		array1d = new int[64];
		array2d = new int[64][64];
		
		ptrGlob = new DhrystoneRecord(this);		
		nextGlob = new DhrystoneRecord(this);
		
		ptrGlob.next = nextGlob;
		ptrGlob.discr = ident3;
		ptrGlob.enumComp = ident139;
		ptrGlob.intComp1 = 40;
		ptrGlob.stringComp1 = string4;
		stringLoc1 = string1;
		
		// Seed for that check: after 64000 runs it holds 64010.
		array2d[8][7] = 10;
		
		// execute the dhry loop
		for(int runNum=1;runNum <= runs;runNum++)
		{
			initCharGlob();
			updateFlags();
			
			intNum = 2;
			// The loop below runs once: intLoc2 = 3 + (2 + 2) = 7, and intNum ends at 3.
			intLoc3 = 3;
			stringLoc = string2;
			intLoc = ident71;
			
			// string1[2] is 'R' and string2[3] is 'Y', so compareStrings returns false (string1
			// sorts first) and boolGlob becomes true.
			boolGlob = !compareStrings(stringLoc1, stringLoc);
			
			while(intNum < intLoc3)
			{
				intLoc2 = addOffset(intNum, intLoc3);
				intNum++;
			}		

			// populate our global record & array stores
			updateArrays(array1d, array2d, intNum, intLoc2);
	
			// execute the loop, then process
			processRecord(ptrGlob);

			// walk the characters up to charGlob2
			for(char charLoc=charA;charLoc <= charGlob2;charLoc++)
			{		
				if(intLoc == compareChars(charLoc, charC))
				{
					intLoc = mapIdent(ident3, intLoc);
					stringLoc = string3;
					intLoc3 = runNum;
					intGlob = runNum;
				}
			}
			
			// process comparisons
			int intProduct = intLoc3 * intNum;
			int intQuotient = intProduct / intLoc2;
			int intDiff = 7 * (intProduct - intLoc2) - intQuotient;
			int intComputed = computeValue(intQuotient);

			// verify results on the last execution round
			if(runNum < runs)continue;

			// check our accumulated results
			benchResult = benchResult & 
				(5 == intGlob) &
				boolGlob &
				(charA == charGlob1) &
				(charB == charGlob2) &
				(7 == array1d[8]) &
				(array2d[8][7] == (runNum + 10)) &				
				
				(ident3 == ptrGlob.discr) &
				(ident139 == ptrGlob.enumComp) &
				(17 == ptrGlob.intComp1) &
				(0 == string4.compareTo(ptrGlob.stringComp1)) &
				(ptrGlob.next == nextGlob.next) &				
								
				(ident3 == nextGlob.discr) &
				(ident71 == nextGlob.enumComp) &
				(18 == nextGlob.intComp1) &
				(0 == string4.compareTo(nextGlob.stringComp1)) &

				(5 == intComputed) &
				(13 == intDiff) &
				(7 == intLoc2) &
				(ident71 == intLoc) &
				(0 == string1.compareTo(stringLoc1)) &
				(0 == string2.compareTo(stringLoc));
		}

		return benchResult;
	}	

	/**
	 * Runs the benchmark
	 * @param runner
	 * @return status of benchmark
	 */
	public static boolean runBenchmark(BenchmarkRunner runner)
	{
		// allocate the tests
		int total = runner.getThreads();
		runner.benchmarks = new DhrystoneBenchmark[total];

		// create the benchmark tasks
		for(int i=0;i<total;i++)
		{			
			// Each execute call does 64000 runs; scaleScore below uses the same figure.
			runner.benchmarks[i] = new DhrystoneBenchmark(64000);
		}

		// run the threads
		boolean result = runner.runThreads();

		// scale by an ambient factor for 64k x the time resolution
		int interval = 64000;
		runner.scaleScore(interval);
		runner.setElapsed(interval);

		return result;
	}
	
	/**
	 * Emulates a C-style record copy using a member-by-member assignment
	 * @param dst
	 * @param src
	 */
	protected void copyRecord(DhrystoneRecord dst, DhrystoneRecord src)
	{
		dst.next = src.next;
		dst.discr = src.discr;
		dst.enumComp = src.enumComp;
		dst.intComp1 = src.intComp1;
		dst.stringComp1 = src.stringComp1;
		dst.intComp2 = src.intComp2;
		dst.stringComp2 = src.stringComp2;
		dst.charComp1 = src.charComp1;
		dst.charComp2 = src.charComp2;
	}

	/**
	 * Processes records within the local context array stores
	 * @param nextPtr
	 */
	protected void processRecord(DhrystoneRecord nextPtr)
	{
		// simulate the pointer by a record ref, then copy over
		DhrystoneRecord ptrParam = nextPtr.next;
		// Must copy before the intComp1 writes below, or the copy would overwrite them.
		copyRecord(nextPtr.next, ptrGlob);
		
		nextPtr.intComp1 = 5;
		ptrParam.intComp1 = nextPtr.intComp1;
		ptrParam.next = nextPtr.next;

		ptrParam.next = selectRecord(ptrParam.next);
		if(ident3 == ptrParam.discr)
		{
			ptrParam.intComp1 = 6;
			ptrParam.enumComp = mapIdent(nextPtr.enumComp, ptrParam.enumComp);
			ptrParam.next = ptrGlob.next;
			ptrParam.intComp1 = addOffset(ptrParam.intComp1, 10);
		}
		else
		{
			// copy the entire record
			copyRecord(nextPtr, nextPtr.next);
		}
	}	

	/**
	 * Computes a return value as an artificial step
	 * @param intLoc2
	 * @return
	 */
	protected int computeValue(int intLoc2)
	{
		int enumLoc = ident3;
		
		int intLoc = intLoc2 + 10;
		do
		{
			if(charA == charGlob1)
			{
				intLoc--;
				intLoc2 = intLoc - intGlob;
				enumLoc = ident3;
			}
		}while(enumLoc != ident3);		
		return intLoc2;
	}

	/**
	 * Selects the "next" record of the global record & updates its intComp1 from intGlob
	 * @param ptrParam
	 * @return
	 */
	protected DhrystoneRecord selectRecord(DhrystoneRecord ptrParam)
	{
		if(null != ptrGlob){ptrParam = ptrGlob.next;}
		// Reads intGlob, so updateArrays must have set it first.
		ptrGlob.intComp1 = addOffset(10, intGlob);
		return ptrParam;
	}
	
	/**
	 * Updates comparison flags in the global heap
	 */
	protected void updateFlags()
	{
		boolGlob = (charA == charGlob1) | boolGlob;
		// Sets the upper bound of the character walk in execute.
		charGlob2 = charB;
	}

	/**
	 * Sets global presample values
	 */
	protected void initCharGlob()
	{
		charGlob1 = charA;
		boolGlob = false;
	}
	
	/**
	 * Maps decision factors based on param threshholds
	 * @param ident
	 * @param localId
	 * @return
	 */
	protected int mapIdent(int ident, int localId)
	{
		int enumLoc = ident;
		// Any ident other than ident139 defaults to ident211; the switch overrides it only for
		// listed values.
		if(!isIdent139(ident)){enumLoc = ident211;}

		switch(ident)
		{
		// Case labels need compile-time constants, so the ident fields must stay final with
		// literal initialisers.
		case ident3:enumLoc = ident3;break;
		case ident139:enumLoc = ident71;break;
		case ident281:enumLoc = ident139;break;
		case ident71:
			if(intGlob > 100)
			{
				enumLoc = ident3;
			}
			else
			{
				enumLoc = ident211;
			}
			break;
		case ident211:break;
		}
		return enumLoc;		
	}

	/**
	 * Offsets a local context source/target param
	 * @param source
	 * @param target
	 * @return
	 */
	protected int addOffset(int source, int target)
	{
		return target + (source + 2);
	}
	
	/**
	 * Updates local context array stores
	 * @param ptrArray1d
	 * @param ptrArray2d
	 * @param locNum
	 * @param locNum2
	 */
	protected void updateArrays(int[] ptrArray1d, int[][] ptrArray2d, int locNum, int locNum2)
	{
		// Index j+30 must stay below 64 and j-1 at or above 0, so locNum must lie between -4 and
		// 28.
		int j = locNum + 5;
		ptrArray1d[j] = locNum2;
		ptrArray1d[j+1] = ptrArray1d[j];
		ptrArray1d[j+30] = j;
		for(int i=j;i<=j+1;i++)
		{
			ptrArray2d[j][i] = j;
		}
		ptrArray2d[j][j-1]++;
		ptrArray2d[j+20][j] = ptrArray1d[j];
		intGlob = 5;
	}    
	
	/**
	 * Returns ident71 and stores the char in charGlob1 if both chars match, otherwise ident3
	 * @param chParamRef
	 * @param chParam
	 * @return ID constant
	 */
	protected int compareChars(char chParamRef, char chParam)
	{				
		char chLoc1 = chParam;
		int ident = ident71;
		if(chLoc1 != chParamRef)
		{
			ident = ident3;
		}
		else
		{
			// Only a match writes charGlob1, so a mismatch leaves the value initCharGlob set.
			charGlob1 = chLoc1;
		}
		return ident;
	}

	/**
	 * compares string stringParamRef against stringParam, returning true if the former sorts after the latter
	 * @param stringParamRef
	 * @param stringParam
	 * @return
	 */
	protected boolean compareStrings(String stringParamRef, String stringParam)
	{
		int intLoc = 2;
		int charLoc = 0;
		
		// compare string elements
		while(intLoc <= 2)
		{
			if(ident3 == compareChars(stringParamRef.charAt(intLoc), stringParam.charAt(intLoc + 1)))
			{
				charLoc = charA;
				intLoc++;
			}
		}
		
		// adjust the comparison factor
		if(charLoc >= charW && charLoc < charZ)
		{
			intLoc = 7;
		}
		if(charR == charLoc)
		{
			return true;
		}
		if(stringParamRef.compareTo(stringParam) > 0)
		{
			intLoc = intLoc + 7;
			intGlob=intLoc;
			return true;
		}
		return false;
	}
	
	/**
	 * Returns true if identTest == ident139, else false
	 * @param identTest
	 */
	protected boolean isIdent139(int identTest)
	{
		return (ident139 == identTest);
	}
}
