/**
 * Renders the Mandelbrot set into a shared PixelGrid with plain double arithmetic, with one task
 * per runner thread. create gives task i every nTasks-th column, starting at width - 1 - i, and
 * stores start and step values in RenderParams as boxed Double. It runs all tasks and accepts the
 * result when the average escape count is within 2.0 of 55.55. render casts those values back, so
 * they must be boxed as Double.
 */
public class DoubleMandelbrot extends RenderTask
{

	RenderParams params;
	
	DoubleMandelbrot(RenderParams params)
	{
		this.params = params;
	}

	@Override
	public boolean render()
	{
		final double radiusSqr = 4.0;
		int value;
		
		double realStart = (Double)this.params.realStart;
		
		for(int x = this.params.startColumn; x >= 0; x -= this.params.stride)
		{
			double imagStart = (Double)this.params.imagStart;
			for(int y = this.params.startRow; y >= 0; --y)
			{
				double zReal = realStart;
				double zImag = imagStart;
				value = 0;
				do
				{
					double zRealImag = zReal * zImag;				

					double zRealSqr = zReal * zReal;
					double zImagSqr = zImag * zImag;
					// The escape test on |z|² > 4 reuses the squares that the next step needs
					// anyway.
					if(zRealSqr + zImagSqr > radiusSqr)
					{
						break;
					}
					
					zReal = zRealSqr - zImagSqr + realStart;
					// 2·zReal·zImag is formed as a sum of the product with itself.
					zImag = (zRealImag + zRealImag) + imagStart;
				}
				while(++value < 255);
				
				this.params.grid.setPixel(x, y, value);
				imagStart += (Double)this.params.imagStep;
			}
			realStart += (Double)this.params.realStep;		
		}
		
		return true;
	}
	
	

	public static boolean create(BenchmarkRunner runner)
	{
		int nTasks = runner.getThreads();
		
		runner.benchmarks = new DoubleMandelbrot[nTasks];

		// Uses nTasks / 2 for the grid tier. For example, 8 threads pass 4, which gives a
		// 1920x1080 grid.
		PixelGrid grid = createGrid(nTasks / 2);
		
		double realStep = 3.0 / grid.width;
		double imagStep = 2.5 / grid.height;
		
		for(int i = 0; i < nTasks; i++)
		{
			RenderParams params = new RenderParams();
			params.imagStart = -1.25;
			params.realStart = -2.25 + i * realStep;
			params.imagStep = imagStep;
			params.realStep = realStep * nTasks;
			params.startColumn = grid.width - i - 1;
			params.startRow = grid.height - 1;
			params.stride = nTasks;
			params.grid = grid;
			runner.benchmarks[i] = new DoubleMandelbrot(params);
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
