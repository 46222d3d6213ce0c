/*
 * Runs one file task on its own thread, chosen by request before start: mode 1 lists the directory
 * at path into entries, or the file system roots when path is empty, and mode 2 decodes the file
 * at path into image. Failures are stored, not thrown: a listing error becomes a single entry of a
 * space plus the exception text.
 */
package app.colorpicker;

import java.io.DataInputStream;
import java.io.InputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.file.FileConnection;
import javax.microedition.io.file.FileSystemRegistry;
import javax.microedition.lcdui.Image;

final class DirectoryReader extends Thread
{
	private int mode=0;
	private String path="";
	Image image;
	private InputStream is;
	String[] entries;
	
	public final void run()
	{
		if (mode==1) // list dir
		{
			if (path.equals(""))
			{
				try {entries=ImageUtils.prefixEach(FileSystemRegistry.listRoots(),"");}
				catch (Throwable e) {entries=new String[1]; entries[0]=" "+e.toString();}
			}
			else
			{
				FileConnection fc=null;
				try {fc=(FileConnection)Connector.open("file:///"+path,Connector.READ); entries=ImageUtils.prefixEach(fc.list(),"");}
				catch (Throwable e) {entries=new String[1]; entries[0]=" "+e.toString();}
				finally {try {fc.close();} catch (Throwable e) {}}
			}
		}
		if (mode==2) // load image
		{
			FileConnection fc=null;
			try
			{
				fc=(FileConnection)Connector.open("file:///"+path,Connector.READ);is=fc.openInputStream();
				if (path.endsWith("swf"))
				{
					byte[] bytes;int start;
					bytes=new byte[(int)fc.fileSize()];new DataInputStream(is).readFully(bytes);
					// If the marker is never found, start stays 0 and the whole file is decoded.
					start=0;
					// find the embedded JPEG start (FF D8 FF E0)
					for (int i=0;i<bytes.length-3;i++)
						if ((bytes[i]==(byte)255) && (bytes[i+1]==(byte)216) && (bytes[i+2]==(byte)255) && (bytes[i+3]==(byte)224)) {start=i; break;}
					image=Image.createImage(bytes,start,bytes.length-start);
				}
				else image=Image.createImage(is);
			}
			catch (Throwable e)
			{
				// A failed load leaves a 1×1 image instead of keeping the previous one.
				image=Image.createImage(1,1);
			}
			finally {try {is.close();} catch (Throwable e) {} try {fc.close();} catch (Throwable e) {}}
		}
	}
		
	public final void request(int newMode, String newPath) {mode=newMode; path=newPath;}
}
