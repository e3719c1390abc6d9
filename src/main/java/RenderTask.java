/**
 * Base class for the Mandelbrot tasks: execute forwards to render, and createGrid picks the image
 * size from a task count.
 */
public abstract class RenderTask implements Benchmark
{
	// renders this task's part of the grid
	public abstract boolean render();

	public boolean execute()
	{
		return render();
	}

	static PixelGrid createGrid(int nTasks)
	{
		int width = 640;
		int height = 480;
		
		// Larger counts get larger grids. A count of 0 or less keeps 640x480, 1 gives 1280x720,
		// and 2 to 16 give 1920x1080.
		if(nTasks > 256)
		{
			width = 4096;
			height = 3112;
		}
		else
		if(nTasks > 64)
		{
			width = 3840;
			height = 2160;		
		}
		else
		if(nTasks > 16)
		{
			width = 2560;
			height = 1440;		
		}
		else
		if(nTasks > 1)
		{
			width = 1920;
			height = 1080;		
		}
		else
		if(nTasks > 0)
		{
			width = 1280;
			height = 720;		
		}

		
		return new PixelGrid(width, height);
	}
}
