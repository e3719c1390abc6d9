/**
 * Runs a fixed mix of float, integer, trigonometric and array workloads, with every loop count a
 * multiple of the constructor's scalar. runBenchmark builds one instance per runner thread with
 * scalar 640 and runs them. Each execute call runs its sections in order, adding selected results
 * into a score. The sections use the instance's fields as scratch state, which is why each thread
 * gets its own instance.
 */
public class FloatBenchmark implements Whetstone
{
	

	private float s0;
	private float s1;
	private float s2;
	private float s3;
	private float theta;
	private float phi;
	private float result;
	private float damping;
	private float scale;
	private float divisor;
	/**
	 * Four-element scratch vector used by sections 1, 2, 5 and 8, and by mix and rotateState.
	 */
	private float[] state = new float[4];

	private int warmupIters;
	private int loopIters;
	private int mixIters;
	private int crossIters;
	private int skipIters;
	private int orbitIters;
	private int angleIters;
	private int blendIters;
	private int rotateIters;
	private int spinIters;
	private int rootIters;

	private int indexA;	
	private int indexB;
	private int indexC;
	
	
	FloatBenchmark(int scalar)
	{
		damping = 0.499975f;
		scale = 0.50025f;
		divisor = 2.0f;

		// Each count is a fixed multiple of scalar. With 640, for example, crossIters is 345 × 640
		// = 220800.
		warmupIters = 2 * scalar;
		loopIters = 10 * scalar;
		mixIters = 14 * scalar;
		crossIters = 345 * scalar;
		skipIters = 0 * scalar;
		orbitIters = 95 * scalar;
		angleIters = 32 * scalar;
		blendIters = 800 * scalar;
		rotateIters = 616 * scalar;
		spinIters = 0 * scalar;
		rootIters = 93 * scalar;
	}

	@Override
	public boolean execute()
	{		
		/* Section 0: Warmup loop */
		float score = 0.0f;
		s0 = 1.0f;
		s3 = -1.0f;
		s2 = -1.0f;
		s1 = -1.0f;
		for (int i = 1; i <= this.warmupIters; i++)
		{
			s0 = (s0 + s1 + s2 - s3) * this.damping;
			s1 = (s0 + s1 - s2 + s3) * this.damping;
			s2 = (s0 - s1 + s2 + s3) * this.damping;
			s3 = (-s0 + s1 + s2 + s3) * this.damping;
		}
		score += s3;

		/* Section 1, Array elements */
		state[0] = 1.0f;
		state[3] = state[2] = state[1] = -1.0f;
		
		/* loop */
		for (int i = 1; i <= this.loopIters; i++)
		{
			state[0] = (state[0] + state[1] + state[2] - state[3]) * this.damping;
			state[1] = (state[0] + state[1] - state[2] + state[3]) * this.damping;
			state[2] = (state[0] - state[1] + state[2] + state[3]) * this.damping;
			state[3] = (-state[0] + state[1] + state[2] + state[3]) * this.damping;

		}
		
		score += state[3];
		
		/* Section 2 */
		for (int i = 1; i <= this.mixIters; i++)
			this.mix(state);
		
		/* Section 3, Conditional jumps */
		indexA = 1;
		// Each pass flips indexA between 0 and 1. Starting from 1 it is 0 after one pass and 1
		// after two, so an even count such as 220800 ends at 1.
		for (int i = 1; i <= this.crossIters; i++)
		{
			if (this.indexA == 1)
				this.indexA = 2;
			else
				this.indexA = 3;
			if (this.indexA > 2)
				this.indexA = 0;
			else
				this.indexA = 1;
			if (this.indexA < 1)
				this.indexA = 1;
			else
				this.indexA = 0;
		}
		
		score += this.indexA;

		/* Section 4 */
		for (int i = 1; i <= this.skipIters; i++)
		{}
		
		/* Section 5, Integer arithmetic */
		indexA = 1;
		indexB = 2;
		indexC = 3;
		// Starting from 1, 2, 3, each pass reproduces 1, 2, 3: indexA = 1·1·1, indexB = 6 - 4 and
		// indexC = 1·3. The writes therefore land in state[1] and state[0], and both are set to 6.
		for (int i = 1; i <= this.orbitIters; i++)
		{
			indexA = (this.indexA * (this.indexB - this.indexA) * (this.indexC - this.indexB));
			this.indexB = (this.indexC * this.indexB) - ((this.indexC - this.indexA) * this.indexB);
			this.indexC = (this.indexC - this.indexB) * (this.indexB + this.indexA);
			state[indexC - 2] = this.indexA + this.indexB + this.indexC;
			state[indexB - 2] = this.indexA * this.indexB * this.indexC;
		}

		/* Section 6 */
		phi = 0.5f;
		theta = 0.5f;
		result = 1.0f;
		for (int i = 1; i <= this.angleIters; i++)
		{
			// theta is updated first, so phi's update on the next line already uses the new theta.
			theta = this.damping * (float) Math.atan((this.divisor * Math.sin(theta) * Math.cos(theta)) / (Math.cos(theta + phi) + Math.cos(theta - phi) - result));
			phi = this.damping * (float) Math.atan((this.divisor * Math.sin(phi) * Math.cos(phi)) / (Math.cos(theta + phi) + Math.cos(theta - phi) - result));
		}

		score = score + theta + phi;
		
		/* Section 7 */
		theta = phi = result = 1.0f;
		// blend's arguments stay at 1.0 here, so every pass yields the same result.
		for (int i = 1; i <= this.blendIters; i++)
		{
			result = this.blend(theta, phi);
		}
		score += result;

		/* Section 8, Procedures */
		indexA = 0;
		indexB = 1;
		indexC = 2;
		state[indexA] = 1.0f;
		state[indexB] = 2.0f;
		state[indexC] = 3.0f;
		// Starting from indices 0, 1, 2 holding 1, 2, 3, one rotation leaves the elements as 2, 3,
		// 2.
		for (int i = 1; i <= this.rotateIters; i++)
		{
			this.rotateState();
		}
		indexA = 2;
		indexB = 3;

		/* Section 9 */
		for (int i = 1; i <= this.spinIters; i++)
		{
			indexA += indexB;
			indexB = indexA + indexB;
			indexA = indexB - indexA;
			indexB = indexB - indexA - indexA;
		}
		score += indexB;
		
		/* Section 10, floating point exp, sqrt, div, opt */
		theta = 0.75f;
		for (int i = 1; i <= this.rootIters; i++)
		{
			// exp(log(theta) / scale) raises theta to the power 1/scale, and the result is then
			// square-rooted.
			theta = (float) Math.sqrt(Math.exp(Math.log(theta) / this.scale));
		}
		score += theta;
		
		// Any nonzero score counts as success.
		return (0.0f != score);
	}


	public static boolean runBenchmark(BenchmarkRunner runner)
	{
		int nTasks = runner.getThreads();
		
		runner.benchmarks = new FloatBenchmark[nTasks];
		for (int i = 0; i < nTasks; i++)
			runner.benchmarks[i] = new FloatBenchmark(640);
		
		boolean result = runner.runThreads();
		
		// Both calls pass the same 640 that was used as the scalar.
		runner.scaleScore(640.0);
		runner.setElapsed(640);
		
		return result;
	}
	

	

	/**
	 * Makes six in-place passes of the section 1 update, except that the last element is divided
	 * by divisor instead of multiplied by damping. Each line reads elements already updated
	 * earlier in the same pass.
	 */
	protected void mix(float[] vec)
	{
		int index = 0;
		do
		{
			vec[0] = (vec[0] + vec[1] + vec[2] - vec[3]) * this.damping;
			vec[1] = (vec[0] + vec[1] - vec[2] + vec[3]) * this.damping;
			vec[2] = (vec[0] - vec[1] + vec[2] + vec[3]) * this.damping;
			vec[3] = (-vec[0] + vec[1] + vec[2] + vec[3]) / this.divisor;
		}
		while (++index < 6);
	}

	protected float blend(float a, float b)
	{
		float c = this.damping * (a + b);
		return ((c + (this.damping * (c + b))) / this.divisor);
	}

	/**
	 * Because state[indexA] is overwritten first, state[indexC] receives the old state[indexB]
	 * rather than the old state[indexA].
	 */
	protected void rotateState()
	{
		state[indexA] = state[indexB];
		state[indexB] = state[indexC];
		state[indexC] = state[indexA];
	}
}
