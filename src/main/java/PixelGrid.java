/*
 * Holds a width-by-height grid of escape counts stored as chars. Render tasks write into it, the
 * average is used for validation, and the grid can be written to a file.
 */
import java.io.BufferedWriter;
import java.io.FileWriter;

public class PixelGrid
{
	

	char[][] pixels;
	int width;
	int height;
	
	public PixelGrid(int width, int height)
	{
		this.width = width;
		this.height = height;
		
		// Indexed as [y][x], with rows first.
		pixels = new char[this.height][this.width];
	}
	
	public int packDimensions()
	{
		// Puts width in the low 16 bits and height above it, so 1920x1080 packs to 1920 | (1080 <<
		// 16).
		return this.width | (this.height << 16);
	}

	public void setPixel(int x, int y, int pixel)
	{
		// Coordinates outside the grid are ignored.
		if(x >= 0 && x < this.width && y >= 0 && y < this.height)
			pixels[y][x] = (char)pixel;
	}

	public double averageValue()
	{
		double area = this.width * this.height;		
		double result = 0;
		for(int y = 0; y < this.height; y++)
		{
			for(int x = 0; x < this.width;x++)
			{
				
				result += pixels[y][x];
				
			}
			
		}

		return result / area;
	}
	
	public boolean saveToFile(String fileName)
	{
		boolean result = true;
		// With a null fileName nothing is written and true is returned. Any exception while
		// writing gives false.
		if(null != fileName)
		{
			try
			{
				FileWriter fileWriter = new FileWriter(fileName);
				BufferedWriter writer = new BufferedWriter(fileWriter);
				// write(int) emits one character each for width and height, followed by the row
				// chars, in FileWriter's default encoding.
				writer.write(this.width);
				writer.write(this.height);
				for(int y = 0; y < this.height; y++)
				{
					writer.write(pixels[y]);				
				}
				
				writer.close();
				fileWriter.close();
			}
			catch(Exception e)
			{
				result = false;
			}
		}
		
		return result;
	}

	
}
