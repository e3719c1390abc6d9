/**
 * Renders the Mandelbrot set into a shared PixelGrid with 32-bit fixed-point integers holding 12
 * fractional bits, with one task per runner thread. create converts the start and step values with
 * toFixed and gives task i every nTasks-th column from width - 1 - i. It runs the tasks and
 * accepts an average escape count within 6.0 of 55.55.
 */
public class IntMandelbrot extends RenderTask
{

	RenderParams params;
	
	IntMandelbrot(RenderParams params)
	{
		this.params = params;
	}

	@Override
	public boolean render()
	{
		// This is 4.0 in the 12-bit format, i.e. 16384.
		final int radiusSqr = 4 << 12;

		int realStart = (int)this.params.realStart;
		
		for(int x = this.params.startColumn; x >= 0; x -= this.params.stride)
		{
			int imagStart = (int)this.params.imagStart;
			for(int y = this.params.startRow; y >= 0; --y)
			{
				int zReal = realStart;
				int zImag = imagStart;
				int value = 0;
				do
				{
					// Shifting by 11 instead of 12 rescales and doubles in one step, giving
					// 2·zReal·zImag.
					int zRealImag = (zReal * zImag) >> 11;				

					// Each square carries 24 fractional bits until it is shifted back by 12.
					int zRealSqr = (zReal * zReal) >> 12;
					int zImagSqr = (zImag * zImag) >> 12;

					if(zRealSqr + zImagSqr > radiusSqr)
					{
						break;
					}
					
					zReal = zRealSqr - zImagSqr + realStart;
					zImag = zRealImag + imagStart;
				}
				while(++value < 255);
				
				this.params.grid.setPixel(x, y, value);
				imagStart += (int)this.params.imagStep;
			}
			realStart += (int)this.params.realStep;		
		}
		
		return true;
	}

	// fixed point with 12 fractional bits
	private static int toFixed(float value)
	{
			// For example, -1.25 becomes -5120.
			return Math.round(4096.0f * value);
	}
	

	public static boolean create(BenchmarkRunner runner)
	{
		int nTasks = runner.getThreads();
		
		runner.benchmarks = new IntMandelbrot[nTasks];

		PixelGrid grid = RenderTask.createGrid(nTasks);
		
		float realStep = 3.0f / grid.width;
		float imagStep = 2.5f / grid.height;
		
		for(int i = 0; i < nTasks; i++)
		{
			RenderParams params = new RenderParams();
			params.imagStart = toFixed(-1.25f);
			params.realStart = toFixed(-2.25f + i * realStep);
			params.imagStep = toFixed(imagStep);
			params.realStep = toFixed(realStep * nTasks);
			params.startColumn = grid.width - i - 1;
			params.startRow =  grid.height - 1;
			params.stride = nTasks;
			params.grid = grid;
			runner.benchmarks[i] = new IntMandelbrot(params);
		}
		
		runner.setElapsed(grid.packDimensions());
		
		boolean result = runner.runThreads();
		
		if(result)
		{
			double avg = grid.averageValue();		
			result &= Math.abs(avg - 55.55) <= 6.0;
			
			if(result)
			{
				 grid.saveToFile(runner.getOutputPath());
			}
		}

		
		return result;
	}


}
