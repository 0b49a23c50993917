/*
 * Exposes native QR and 1D code readers, plus resize and rotate helpers, over raw image byte
 * buffers.
 */
package net.sourceforge.zbar;

public class JniUtil
{
	static
	{
		// Runs once at class load; a missing library makes it throw UnsatisfiedLinkError.
		System.loadLibrary("mtcodeReaderjni");
	}
	public int value = 0;
	public native String MTQRcodeReader(int width, int height, byte[] imase, int[] result);
	public native String MTOnedReader(int width, int height, byte[] imase, int result);
	public native String resize(int Src_WIDTH, int Src_Height, byte[] Src_data, int Dest_WIDTH, int Dest_Height, byte[] Dest_data);
	public native String rot90(int Src_WIDTH, int Src_Height, byte[] Src_data, int Dest_WIDTH, int Dest_Height, byte[] Dest_data);

}
