/**
 * Renders the Mandelbrot set into a shared PixelGrid with float arithmetic, with one task per
 * runner thread. create uses the grid tier for the full thread count and gives task i every
 * nTasks-th column from width - 1 - i, with a matching real start and step. It boxes these values
 * as Float in RenderParams and runs the tasks. The image is saved only if its average escape count
 * is within 2.0 of 55.55.
 */
public class FloatMandelbrot extends RenderTask
{

	RenderParams params;
	
	FloatMandelbrot(RenderParams params)
	{
		this.params = params;
	}

	@Override
	public boolean render()
	{
		final float radiusSqr = 4.0f;
		// Escape iteration count for the current pixel, reset before each point.
		int value = 0;
		
		float realStart = (Float)this.params.realStart;
		
		for(int x = this.params.startColumn; x >= 0; x -= this.params.stride)
		{
			float imagStart = (Float)this.params.imagStart;
			for(int y = this.params.startRow; y >= 0; --y)
			{
				float zReal = realStart;
				float zImag = imagStart;
				value = 0;
				do
				{
					float zRealImag = zReal * zImag;				

					float zRealSqr = zReal * zReal;
					float zImagSqr = zImag * zImag;
					if(zRealSqr + zImagSqr > radiusSqr)
					{
						break;
					}
					
					zReal = zRealSqr - zImagSqr + realStart;
					zImag = (zRealImag + zRealImag) + imagStart;
				}
				while(++value < 255);
				
				this.params.grid.setPixel(x, y, value);
				imagStart += (Float)this.params.imagStep;
			}
			realStart += (Float)this.params.realStep;		
		}
		
		return true;
	}
	

	public static boolean create(BenchmarkRunner runner)
	{
		int nTasks = runner.getThreads();
		
		runner.benchmarks = new FloatMandelbrot[nTasks];

		PixelGrid grid = createGrid(nTasks);
		
		// The steps are computed in float, so the per-task offsets i * realStep carry float
		// rounding.
		float realStep = 3.0f / grid.width;
		float imagStep = 2.5f / grid.height;
		
		for(int i = 0; i < nTasks; i++)
		{
			RenderParams params = new RenderParams();
			params.imagStart = -1.25f;
			params.realStart = -2.25f + i * realStep;
			params.imagStep = imagStep;
			// Each task moves nTasks columns at a time, so its real step is nTasks single steps.
			params.realStep = realStep * nTasks;
			params.startColumn = grid.width - i - 1;
			params.startRow = grid.height - 1;
			params.stride = nTasks;
			params.grid = grid;
			runner.benchmarks[i] = new FloatMandelbrot(params);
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
