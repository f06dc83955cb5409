/*
 * Holds one renderer transport status snapshot: instance id, state, play speed, track count and
 * index, duration, URI, seek type, allowed speeds and control types, and contents data. The
 * default constructor marks every field as unset. setDiffData merges a newer, partial snapshot
 * into this one, taking only fields the sender actually set. writeToParcel and readFromParcel move
 * the same fields in one fixed order, with both enums encoded as small ints at the end. The Parcel
 * constructor creates the speed holder before reading, because reading fills that object in place.
 */
package com.zennolor.pavc.viera.service.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.zennolor.pavc.viera.service.data.SubscribeStatusDefine.DmrTransport.TransportControlType;
import com.zennolor.pavc.viera.service.data.SubscribeStatusDefine.DmrTransport.TransportSeekType;
import com.zennolor.pavc.viera.service.data.SubscribeStatusDefine.DmrTransport.TransportState;

import java.util.ArrayList;
import java.util.Iterator;

public class DmrTransportSubscribeData extends SubscribeData implements Parcelable
{
   /**
    * -1 means unset; setDiffData copies an incoming id only when it is 0 or more.
    */
   private int mInstanceId;
   private TransportState mTransportState;
   private String mTransportStatus;
   private int mNumberOfTracks;
   private int mCurrentTrack;
   /**
    * Holds the parsed speed and its raw text. A value of exactly 0 counts as unset in setDiffData,
    * so an incoming speed of 0 never replaces the current one.
    */
   private ControlPlaySpeed mPlaySpeed;
   private String mCurrentTrackDuration;
   private String mCurrentTrackUri;
   private TransportSeekType mSeekType;

   /**
    * Untyped list; toString casts each element to ControlPlaySpeed, so only such objects may be
    * stored here.
    */
   private ArrayList mControlPlaySpeed;
   /**
    * Untyped list; toString casts each element to TransportControlType.
    */
   private ArrayList mControlType;

   private DmpContentsData mDmpContentsData;

   /**
    * Keeps the numeric speed next to the text it came from; the parcel carries both, the string
    * first and then the float.
    */
   public static class ControlPlaySpeed
   {
      public float value ;
      public String rawString;

      public ControlPlaySpeed()
      {
         value = 0;
         rawString = "0";
      }
   }

   /**
    * Every field starts as the marker setDiffData skips, the strings as null.
    */
   public DmrTransportSubscribeData()
   {
      mInstanceId = -1;
      mTransportState = TransportState.NONE;
      mTransportStatus = null;
      mPlaySpeed = new ControlPlaySpeed();
      mNumberOfTracks = -1;
      mCurrentTrack = -1;
      mCurrentTrackDuration = null;
      mCurrentTrackUri = null;
      mControlPlaySpeed = null;
      mSeekType = TransportSeekType.NONE;
      mControlType = null;
      mDmpContentsData = null;
   }

   DmrTransportSubscribeData( Parcel in )
   {
      super( in );
      // Must exist before readFromParcel, which writes rawString and value into this object
      // instead of replacing it; without it the read would throw NullPointerException.
      mPlaySpeed = new ControlPlaySpeed();
      readFromParcel( in );
   }

   /**
    * Parcelable
    *
    */
   public static final Parcelable.Creator CREATOR = new DmrTransportSubscribeDataCreator();

   @Override
   public int describeContents()
   {
      return 0;
   }

   /**
    * Takes over only the values that are set in the given data.
    */
   @Override
   public boolean setDiffData( SubscribeData destinationData )
   {
      // Any other SubscribeData type, or null (instanceof is false for null), leaves this object
      // unchanged and reports false.
      if( !(destinationData instanceof DmrTransportSubscribeData) )
      {
         return false;
      }

      DmrTransportSubscribeData newData = (DmrTransportSubscribeData)destinationData;

      // Every test below checks for the unset marker from the default constructor: negative ints,
      // NONE enums, null references. Example: current track 3, incoming currentTrack -1 and state
      // PLAYING gives track 3 and state PLAYING.
      if( newData.getInstanceId() >= 0 )
      {
         mInstanceId = newData.getInstanceId();
      }
      if( newData.getTransportState() != TransportState.NONE )
      {
         mTransportState = newData.getTransportState();
      }
      if( newData.getTransportStatus() != null )
      {
         mTransportStatus = newData.getTransportStatus();
      }
      if( newData.getPlaySpeed().value != 0 )
      {
         // Assigns the incoming object itself, so both instances then share one ControlPlaySpeed;
         // the lists and contents data below are shared the same way.
         mPlaySpeed = newData.getPlaySpeed();
      }
      if( newData.getNumberOfTracks() >= 0)
      {
         mNumberOfTracks = newData.getNumberOfTracks();
      }
      if( newData.getCurrentTrack() >= 0)
      {
         mCurrentTrack = newData.getCurrentTrack();
      }
      if( newData.getCurrentTrackDuration() != null )
      {
         mCurrentTrackDuration = newData.getCurrentTrackDuration();
      }
      if( newData.getCurrentTrackUri() != null )
      {
         mCurrentTrackUri = newData.getCurrentTrackUri();
      }
      if( newData.getControlPlaySpeed() != null )
      {
         mControlPlaySpeed = newData.getControlPlaySpeed();
      }
      if( newData.getSeekType() != TransportSeekType.NONE )
      {
         mSeekType = newData.getSeekType();
      }
      if( newData.getControlType() != null )
      {
         mControlType = newData.getControlType();
      }
      if( newData.getDmpContentsData() != null )
      {
         mDmpContentsData = newData.getDmpContentsData();
      }

      return true;
   }

   @Override
   public void writeToParcel( Parcel dest, int flags )
   {
      // A Parcel has no field names, so this order must match readFromParcel exactly, down to the
      // speed string before its float.
      dest.writeInt( mInstanceId );
      dest.writeString( mPlaySpeed.rawString );
      dest.writeFloat( mPlaySpeed.value );
      dest.writeInt( mNumberOfTracks );
      dest.writeInt( mCurrentTrack );
      dest.writeString( mTransportStatus );
      dest.writeString( mCurrentTrackDuration );
      dest.writeString( mCurrentTrackUri );
      dest.writeList( mControlPlaySpeed );
      dest.writeList( mControlType );
      dest.writeParcelable( mDmpContentsData, flags );

      // Encodes the state as -1 NONE, 0 STOPPED, 1 PLAYING, 2 PAUSED_PLAYBACK; readFromParcel
      // decodes with the same table.
      switch ( mTransportState )
      {
         case NONE: dest.writeInt( -1 ); break;
         case STOPPED: dest.writeInt( 0 ); break;
         case PLAYING: dest.writeInt( 1 ); break;
         case PAUSED_PLAYBACK: dest.writeInt( 2 ); break;
         default: dest.writeInt( -1 ); break;
      }

      // Encodes the seek type as -1 NONE, 0 TIME_SEEK, 1 BYTE_SEEK, 2 TIME_BYTE_SEEK, matching the
      // decoder.
      switch ( mSeekType )
      {
         case NONE: dest.writeInt( -1 ); break;
         case TIME_SEEK: dest.writeInt( 0 ); break;
         case BYTE_SEEK: dest.writeInt( 1 ); break;
         case TIME_BYTE_SEEK: dest.writeInt( 2 ); break;
         default: dest.writeInt( -1 ); break;
      }
   }

   @Override
   public void readFromParcel( Parcel in )
   {
      mInstanceId = in.readInt();
      mPlaySpeed.rawString = in.readString();
      mPlaySpeed.value = in.readFloat();
      mNumberOfTracks = in.readInt();
      mCurrentTrack = in.readInt();
      mTransportStatus = in.readString();
      mCurrentTrackDuration = in.readString();
      mCurrentTrackUri = in.readString();
      in.readList( mControlPlaySpeed, null );
      in.readList( mControlType, null );
      // Uses DmpContentsData's class loader so the nested Parcelable can be rebuilt.
      mDmpContentsData = in.readParcelable( DmpContentsData.class.getClassLoader() );

      // Any int outside -1 to 2 decodes to NONE; for example 7 becomes NONE, which setDiffData
      // then treats as unset.
      switch ( in.readInt() )
      {
         case -1: mTransportState = TransportState.NONE; break;
         case 0: mTransportState = TransportState.STOPPED; break;
         case 1: mTransportState = TransportState.PLAYING; break;
         case 2: mTransportState = TransportState.PAUSED_PLAYBACK; break;
         default: mTransportState = TransportState.NONE; break;
      }
      switch ( in.readInt() )
      {
         case -1: mSeekType = TransportSeekType.NONE; break;
         case 0: mSeekType =  TransportSeekType.TIME_SEEK; break;
         case 1: mSeekType = TransportSeekType.BYTE_SEEK; break;
         case 2: mSeekType = TransportSeekType.TIME_BYTE_SEEK; break;
         default: mSeekType = TransportSeekType.NONE; break;
      }
   }

   @Override
   public String toString()
   {
      String string = String.format( "[ %s ] ID: %d, State: %s, Status: %s, Speed: %s, Track: %d, CurrentTrack: %d, Duration: %s, URL: %s, , SeekType: %s",
                                      DmrTransportSubscribeData.class.getSimpleName(),
                                      mInstanceId,
                                      mTransportState.toString(),
                                      mTransportStatus,
                                      mPlaySpeed.toString(),
                                      mNumberOfTracks,
                                      mCurrentTrack,
                                      mCurrentTrackDuration,
                                      mCurrentTrackUri,
                                      mSeekType.toString() );

      // The lists are appended only when they are non-null and non-empty; each speed adds its raw
      // text followed by a space.
      if( mControlPlaySpeed != null && !mControlPlaySpeed.isEmpty() )
      {
         string += ", ControlPlaySpeed: ";
         Iterator iterator = mControlPlaySpeed.iterator();

         while( iterator.hasNext() )
         {
            ControlPlaySpeed data = (ControlPlaySpeed)iterator.next();
            string += data.rawString + " ";
         }
      }

      if( mControlType != null && !mControlType.isEmpty() )
      {
         string += ", ControlType: ";
         Iterator iterator = mControlType.iterator();

         while( iterator.hasNext() )
         {
            TransportControlType data = (TransportControlType)iterator.next();
            string += String.format( "%s ", data.toString() );
         }
      }


      return string;
   }

   public int getInstanceId()
   {
      return mInstanceId;
   }

   public TransportState getTransportState()
   {
      return mTransportState;
   }

   public String getTransportStatus()
   {
      return mTransportStatus;
   }

   public ControlPlaySpeed getPlaySpeed()
   {
      return mPlaySpeed;
   }

   public int getNumberOfTracks()
   {
      return mNumberOfTracks;
   }

   public int getCurrentTrack()
   {
      return mCurrentTrack;
   }

   public String getCurrentTrackDuration()
   {
      return mCurrentTrackDuration;
   }

   public String getCurrentTrackUri()
   {
      return mCurrentTrackUri;
   }

   public ArrayList getControlPlaySpeed()
   {
      return mControlPlaySpeed;
   }

   public TransportSeekType getSeekType()
   {
      return mSeekType;
   }

   public ArrayList getControlType()
   {
      return mControlType;
   }

   public DmpContentsData getDmpContentsData()
   {
      return mDmpContentsData;
   }

   public void setInstanceId( int instanceId )
   {
      mInstanceId = instanceId;
   }

   public void setTransportState( TransportState transportState )
   {
      mTransportState = transportState;
   }

   public void setTransportStatus( String controlType )
   {
      mTransportStatus = controlType;
   }

   public void setPlaySpeed( ControlPlaySpeed speed )
   {
      mPlaySpeed = speed;
   }

   public void setNumberOfTracks( int tracks )
   {
      mNumberOfTracks = tracks;
   }

   public void setCurrentTrack( int track )
   {
      mCurrentTrack = track;
   }

   public void setCurrentTrackDuration( String duration )
   {
      mCurrentTrackDuration = duration;
   }

   public void setCurrentTrackUri( String uri )
   {
      mCurrentTrackUri = uri;
   }

   public void setSeekType( TransportSeekType seekType )
   {
      mSeekType = seekType;
   }

   public void setControlType( ArrayList controlType )
   {
      mControlType = controlType;
   }

   public void setDmpContentsData( DmpContentsData dmpContentsData )
   {
      mDmpContentsData = dmpContentsData;
   }

   public void setControlPlaySpeed( ArrayList controlPlaySpeed )
   {
      mControlPlaySpeed = controlPlaySpeed;
   }
}
