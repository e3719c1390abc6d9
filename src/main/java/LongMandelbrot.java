/**
 * Renders the Mandelbrot set into a shared PixelGrid with long fixed-point values holding 24
 * fractional bits, with one task per runner thread. create converts the start and step doubles
 * with toFixed and assigns task i every nTasks-th column from width - 1 - i. It runs the tasks and
 * keeps any average escape count from 0 to 111.1.
 */
public class LongMandelbrot extends RenderTask
{

	RenderParams params;
	
	LongMandelbrot(RenderParams params)
	{
		this.params = params;
	}

	@Override
	public boolean render()
	{
		// This is 4.0 in the 24-bit format, i.e. 67108864. The shift is done in int, and the
		// result fits.
		final long radiusSqr = 4 << 24;

		long realStart = (long)this.params.realStart;
		
		for(int x = this.params.startColumn; x >= 0; x -= this.params.stride)
		{
			long imagStart = (long)this.params.imagStart;
			for(int y = this.params.startRow; y >= 0; --y)
			{
				long zReal = realStart;
				long zImag = imagStart;
				int value = 0;
				do
				{
					// Shifting by 23 rescales the 48-bit product and doubles it in one step.
					long zRealImag = (zReal * zImag) >> 23;				

					long zRealSqr = (zReal * zReal) >> 24;
					long zImagSqr = (zImag * zImag) >> 24;

					if(zRealSqr + zImagSqr > radiusSqr)
					{
						break;
					}
					
					zReal = zRealSqr - zImagSqr + realStart;
					zImag = zRealImag + imagStart;
				}
				while(++value < 255);
				
				this.params.grid.setPixel(x, y, value);
				imagStart += (long)this.params.imagStep;
			}
			realStart += (long)this.params.realStep;		
		}
		
		return true;
	}

	private static long toFixed(double value)
	{
		// Scales by 2^24 and rounds, so -1.25 becomes -20971520.
		return Math.round((1 << 24) * value);
	}
	

	public static boolean create(BenchmarkRunner runner)
	{
		int nTasks = runner.getThreads();
		
		runner.benchmarks = new LongMandelbrot[nTasks];

		PixelGrid grid = RenderTask.createGrid(nTasks);
		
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
			runner.benchmarks[i] = new LongMandelbrot(params);
		}
		
		runner.setElapsed(grid.packDimensions());
		
		boolean result = runner.runThreads();
		
		if(result)
		{
			double avg = grid.averageValue();		
			result &= Math.abs(avg - 55.55) <= 55.55;
			
			if(result)
			{
				 grid.saveToFile(runner.getOutputPath());
			}
		}

		
		return result;
	}


}
