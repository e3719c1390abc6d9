/**
 * Renders the Mandelbrot set into a shared PixelGrid with fixed-point Int128 values that carry
 * Int128.fractionBits fractional bits. create converts the start and step doubles to that format
 * with toFixed. It gives task i every nTasks-th column from width - 1 - i, runs the tasks and
 * accepts the run if the average escape count is within 2.0 of 55.55. render keeps all arithmetic
 * in Int128 and compares against a fixed-point 4 with greaterThan as the escape test.
 */
public class FixedPointMandelbrot extends RenderTask
{

	RenderParams params;
	
	FixedPointMandelbrot(RenderParams params)
	{
		this.params = params;
	}

	/**
	 * This is 4.0 in fixed point, i.e. 4 shifted left by the fraction bits. All tasks share it and
	 * none changes it.
	 */
	private static final Int128 escapeRadius = new Int128(4L << Int128.fractionBits);
	
	@Override
	public boolean render()
	{

		Int128 realStart = (Int128)this.params.realStart;
		
		for(int x = this.params.startColumn; x >= 0; x -= this.params.stride)
		{
			Int128 imagStart = (Int128)this.params.imagStart;
			for(int y = this.params.startRow; y >= 0; --y)
			{
				Int128 zReal = realStart;
				Int128 zImag = imagStart;
				int value = 0;
				do
				{
					Int128 zRealImag = zReal.multiply(zImag);				

					Int128 zRealSqr = zReal.square();
					Int128 zImagSqr = zImag.square();
					if(zRealSqr.add(zImagSqr).greaterThan(escapeRadius))
					{
						break;
					}
					
					zReal = zRealSqr.subtract(zImagSqr).add(realStart);
					zImag = zRealImag.add(zRealImag).add(imagStart);
				}
				while(++value < 255);
				
				this.params.grid.setPixel(x, y, value);
				imagStart = imagStart.add((Int128)this.params.imagStep);
			}
			realStart = realStart.add((Int128)this.params.realStep);		
		}
		
		return true;
	}

	/**
	 * Scales the value by 2 to the power of the fraction bits and rounds it, so -1.25 becomes
	 * -1.25 × 2^48 as a long. Math.round saturates any result beyond the long range.
	 */
	private static Int128 toFixed(double value)
	{
		return new Int128(Math.round((1L << Int128.fractionBits) * value));
	}
	

	public static boolean create(BenchmarkRunner runner)
	{
		int nTasks = runner.getThreads();
		
		runner.benchmarks = new FixedPointMandelbrot[nTasks];

		// Picks the grid tier from nTasks / 16, as the double-double variant does.
		PixelGrid grid = RenderTask.createGrid(nTasks / 16);
		
		double realStep = 3.0 / grid.width;
		double imagStep = 2.5 / grid.height;
		
		for(int i = 0; i < nTasks; i++)
		{
			RenderParams params = new RenderParams();
			params.imagStart = toFixed(-1.25);
			params.realStart = toFixed(-2.25 + i * realStep);
			params.imagStep = toFixed(imagStep);
			params.realStep = toFixed(realStep * nTasks);
			params.startColumn = grid.width - i - 1;
			params.startRow =  grid.height - 1;
			params.stride = nTasks;
			params.grid = grid;
			runner.benchmarks[i] = new FixedPointMandelbrot(params);
		}
		
		runner.setElapsed(grid.packDimensions());
		
		boolean result = runner.runThreads();
		
		if(result)
		{
			double avg = grid.averageValue();		
			result &= Math.abs(avg - 55.55) <= 2.0;
			
			if(result)
			{
				 grid.saveToFile(runner.getOutputPath());
			}
		}

		
		return result;
	}


}
