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
				catch (Throwable _ex) {entries=new String[1]; entries[0]=" "+_ex.toString();}
			}
			else
			{
				FileConnection fc=null;
				try {fc=(FileConnection)Connector.open("file:///"+path,Connector.READ); entries=ImageUtils.prefixEach(fc.list(),"");}
				catch (Throwable _ex) {entries=new String[1]; entries[0]=" "+_ex.toString();}
				finally {try {fc.close();} catch (Throwable _ex) {}}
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
					byte[] bts;int x;
					bts=new byte[(int)fc.fileSize()];new DataInputStream(is).readFully(bts);
					x=0;
					// find the embedded JPEG start (FF D8 FF E0)
					for (int i=0;i<bts.length-3;i++)
						if ((bts[i]==(byte)255) && (bts[i+1]==(byte)216) && (bts[i+2]==(byte)255) && (bts[i+3]==(byte)224)) {x=i; break;}
					image=Image.createImage(bts,x,bts.length-x);
				}
				else image=Image.createImage(is);
			}
			catch (Throwable _ex)
			{
				image=Image.createImage(1,1);
			}
			finally {try {is.close();} catch (Throwable _ex) {} try {fc.close();} catch (Throwable _ex) {}}
		}
	}
		
	public final void request(int m, String d) {mode=m; path=d;}
}
