/*
 * Carries one DLNA server command: a content path, thumbnail path, URL and a list of ContentsData
 * entries, along with plain title, time, artist and album fields. Integer type codes name the add,
 * remove, add-all, remove-all and decide-list commands. Only the path, thumbnail path, URL and
 * contents list are written to and read from a Parcel. toString picks what to show from the
 * command type.
 */
package com.zennolor.pavc.viera.service.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.zennolor.pavc.viera.service.DlnaCommand;

import java.util.ArrayList;
import java.util.Iterator;

public class DmsCommand extends DlnaCommand
{
	/**
	 * toString handles only codes 0, 1 and 2; any other type produces an empty string.
	 */
	static public final int DMS_COMMAND_TYPE_ADD_CONTENTS = 0;
	static public final int DMS_COMMAND_TYPE_REMOVE_CONTENTS = 1;
	static public final int DMS_COMMAND_TYPE_ADD_CONTENTS_ALL = 2;
	static public final int DMS_COMMAND_TYPE_REMOVE_CONTENTS_ALL = 3;
	static public final int DMS_COMMAND_TYPE_DECIDE_CONTENTS_LIST = 4;
	static public final int DMS_COMMAND_TYPE_NONE = -1;

	private String mPath;
	private String mThumbnailPath;
	private String mUrl;
	protected String mTitle;
	private ArrayList mContentsData;
	private String mTime;
	private String mArtistName;
	private String mAlbumName;

   /**
    * Strings start empty rather than null and the list starts empty; title, time, artist and album
    * stay null until set.
    */
   public DmsCommand()
   {
      mPath = "";
      mThumbnailPath = "";
      mUrl = "";
		mContentsData = new ArrayList();
   }

   DmsCommand( Parcel in )
   {
      super( in );
      readFromParcel( in );
   }




   /**
    * Parcelable
    *
    */
   public static final Parcelable.Creator CREATOR = new DmsCommandCreator();

   @Override
   public int describeContents()
   {
      return 0;
   }


   @Override
   public void writeToParcel( Parcel dest, int flags )
   {
      // Matches the read order in readFromParcel. Title, time, artist and album are not written,
      // so an instance read back from a parcel has them null.
      dest.writeString( mPath );
      dest.writeString( mThumbnailPath );
      dest.writeString( mUrl );
		dest.writeList ( mContentsData );
   }

   @Override
   public void readFromParcel( Parcel in )
   {
      mPath = in.readString();
      mThumbnailPath = in.readString();
      mUrl = in.readString();
		in.readList( mContentsData, null );
   }

   @Override
   public String toString()
   {
      String string = "";
		Iterator iterator;

      // Type 0 shows the path, thumbnail path and URL; type 1 leaves out the URL; type 2 lists
      // each contents entry on its own line.
      switch( getCommandType() )
      {
         case 0:
            string = String.format( "[ %s ] Path: %s, ThumbPath: %s, URL: %s",
                                    DmsCommand.class.getSimpleName(), mPath, mThumbnailPath, mUrl );
            break;
         case 1:
            string = String.format( "[ %s ] Path: %s, ThumbPath: %s",
                                    DmsCommand.class.getSimpleName(), mPath, mThumbnailPath );
            break;
			case 2:
				if( mContentsData != null )
				{
					iterator = mContentsData.iterator();
					while( iterator.hasNext() )
					{
						// Each element is cast to ContentsData, so the list must hold only those
						// objects.
						string += ((ContentsData)iterator.next()).toString() + "\n";
					}
				}
				break;
      }
      return string;
   }

	public String getPath()
	{
		return mPath;
	}

	public String getThumbnailPath()
	{
		return mThumbnailPath;
	}

	public String getUrl()
	{
		return mUrl;
	}

	public ArrayList getContentsData()
	{
		return mContentsData;
	}

   public String getTitle()
   {
      return mTitle;
   }

	public void setTime( String time )
	{
		mTime = time;
	}

	public void setPath( String path )
	{
		mPath = path;
	}

	public void setTitle( String title )
	{
      mTitle = title;
	}

	public void setThumbnailPath( String thumbnailPath )
	{
		mThumbnailPath = thumbnailPath;
	}

	public void setArtistName( String auther )
	{
		mArtistName = auther;
	}

	public void setAlbumName( String albumName )
	{
		mAlbumName = albumName;
	}

	public void setUrl( String url )
	{
		mUrl = url;
	}

	public void setContentsData( ArrayList contentsData )
	{
		mContentsData = contentsData;
	}

	public String getArtistName()
	{
		return mArtistName;
	}

	public String getAlbumName()
	{
		return mAlbumName;
	}

	public String getTime()
	{
		return mTime;
	}
}
