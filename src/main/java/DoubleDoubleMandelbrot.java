/**
 * Renders the Mandelbrot set into a shared PixelGrid using DoubleDoubleNumber arithmetic, with one
 * task per runner thread. create gives task i every nTasks-th column, starting at width - 1 - i,
 * so no two tasks write the same pixel. It then runs all tasks and checks the image's average
 * escape count. render walks its columns from high x to low and each column from the last row down
 * to row 0, adding the step to the complex coordinate on every move.
 */
public class DoubleDoubleMandelbrot extends RenderTask
{

	RenderParams params;
	
	DoubleDoubleMandelbrot(RenderParams params)
	{
		this.params = params;
	}

	@Override
	public boolean render()
	{
		DoubleDoubleNumber realStart = (DoubleDoubleNumber)this.params.realStart;
		
		for(int x = this.params.startColumn; x >= 0; x -= this.params.stride)
		{
			DoubleDoubleNumber imagStart = (DoubleDoubleNumber)this.params.imagStart;
			for(int y = this.params.startRow; y >= 0; --y)
			{
				DoubleDoubleNumber zReal = realStart;
				DoubleDoubleNumber zImag = imagStart;
				int value = 0;
				// value counts completed iterations. It is 0 when c itself escapes and stops at
				// 255 for points that stay bounded that long.
				do
				{
					DoubleDoubleNumber zRealImag = zReal.multiply(zImag);				

					DoubleDoubleNumber zRealSqr = zReal.square();
					DoubleDoubleNumber zImagSqr = zImag.square();
					// Only the high part is compared with 4, so a point escapes once the leading
					// part of |z|² exceeds 4.
					if(zRealSqr.add(zImagSqr).getHigh() > 4)
					{
						break;
					}
					
					zReal = zRealSqr.subtract(zImagSqr).add(realStart);
					zImag = zRealImag.add(zRealImag).add(imagStart);
				}
				while(++value < 255);
				
				this.params.grid.setPixel(x, y, value);
				imagStart = imagStart.add((DoubleDoubleNumber)this.params.imagStep);
			}
			realStart = realStart.add((DoubleDoubleNumber)this.params.realStep);		
		}
		
		return true;
	}
	

	public static boolean create(BenchmarkRunner runner)
	{
		int nTasks = runner.getThreads();
		
		runner.benchmarks = new DoubleDoubleMandelbrot[nTasks];

		// The grid tier comes from nTasks / 16. With 8 threads this is 0, which gives a 640x480
		// grid.
		PixelGrid grid = createGrid(nTasks / 16);
		
		double realStep = 3.0 / grid.width;
		double imagStep = 2.5 / grid.height;
		
		for(int i = 0; i < nTasks; i++)
		{
			RenderParams params = new RenderParams();
			params.imagStart = new DoubleDoubleNumber(-1.25);
			// Task i starts i single steps right of -2.25 and advances nTasks steps per column,
			// which matches its column stride.
			params.realStart = new DoubleDoubleNumber(-2.25 + i * realStep);
			params.imagStep = new DoubleDoubleNumber(imagStep);
			params.realStep = new DoubleDoubleNumber(realStep * nTasks);
			params.startColumn = grid.width - i - 1;
			params.startRow =  grid.height - 1;
			params.stride = nTasks;
			params.grid = grid;
			runner.benchmarks[i] = new DoubleDoubleMandelbrot(params);
		}
		
		runner.setElapsed(grid.packDimensions());
		
		boolean result = runner.runThreads();
		
		if(result)
		{
			double avg = grid.averageValue();		
			// The run passes only if the average escape count lies within 2.0 of 55.55, and only
			// then is the image saved.
			result &= Math.abs(avg - 55.55) <= 2.0;
			
			if(result)
			{
				 grid.saveToFile(runner.getOutputPath());
			}
		}

		
		return result;
	}


}
