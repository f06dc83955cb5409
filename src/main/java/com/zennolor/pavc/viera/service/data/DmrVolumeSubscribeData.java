/*
 * Holds one renderer snapshot of mute and volume state, together with the audio, dual mono,
 * subtitle and subtitle charcode lists and selected ids. The default constructor marks each field
 * unset: ints -1, strings null, mute NONE. setDiffData merges a newer partial snapshot field by
 * field and skips unset values. writeToParcel and readFromParcel carry every field in one fixed
 * order, with mute encoded as an int placed between volume and the audio list.
 */
package com.zennolor.pavc.viera.service.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.zennolor.pavc.viera.service.data.SubscribeStatusDefine.DmrTransport.VolumeMuteState;

public class DmrVolumeSubscribeData extends SubscribeData implements Parcelable
{

   /**
    * -1 means unset; setDiffData copies only ids of 0 or more.
    */
   private int mInstanceId;

   private String mMuteChannel;
   private VolumeMuteState mMute;
   private String mVolumeChannel;
   /**
    * -1 means unset. Because setDiffData tests for values of 0 or more, a volume of 0 is a real
    * value and is copied.
    */
   private int mVolume;
   /**
    * Each list string pairs with the id after it. setDiffData checks each one separately, null for
    * lists and negative for ids, so a new id can be merged without its list, and a list without
    * its id.
    */
   private String mAudioList;
   private int mAudioId;
   private String mDualmonoModeList;
   private int mDualmonoModeId;
   private String mSubtitleList;
   private int mSubtitleId;
   private String mSubtitleCharcodeList;
   private int mSubtitleCharcodeId;

   public DmrVolumeSubscribeData()
   {
      mInstanceId = -1;

      mMuteChannel = null;
      mMute = VolumeMuteState.NONE;
      mVolumeChannel = null;
      mVolume = -1;
      mAudioList = null;
      mAudioId = -1;
      mDualmonoModeList = null;
      mDualmonoModeId = -1;
      mSubtitleList = null;
      mSubtitleId = -1;
      mSubtitleCharcodeList = null;
      mSubtitleCharcodeId = -1;


   }

   DmrVolumeSubscribeData( Parcel in )
   {
      super( in );
      readFromParcel( in );
   }


   /**
    * Parcelable
    *
    */
   public static final Parcelable.Creator CREATOR = new DmrVolumeSubscribeDataCreator();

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
      // Another SubscribeData type, or null, leaves every field unchanged and returns false.
      if( !(destinationData instanceof DmrVolumeSubscribeData) )
      {
         return false;
      }

      DmrVolumeSubscribeData newData = (DmrVolumeSubscribeData)destinationData;
      // Example: current volume 20 and mute OFF; incoming volume -1 and mute ON gives volume 20
      // and mute ON. An incoming volume of 0 would then set the volume to 0.
      if( newData.getInstanceId() >= 0 )
      {
         mInstanceId = newData.getInstanceId();
      }
      if( newData.getMuteChannel() != null )
      {
         mMuteChannel = newData.getMuteChannel();
      }
      if( newData.getMute() != VolumeMuteState.NONE )
      {
         mMute = newData.getMute();
      }
      if( newData.getVolumeChannel() != null )
      {
         mVolumeChannel = newData.getVolumeChannel();
      }
      if( newData.getVolume() >= 0 )
      {
         mVolume = newData.getVolume();
      }
      if( newData.getAudioList() != null )
      {
         mAudioList = newData.getAudioList();
      }
      if( newData.getAudioId() >= 0 )
      {
         mAudioId = newData.getAudioId();
      }
      if( newData.getDualmonoModeList() != null )
      {
         mDualmonoModeList = newData.getDualmonoModeList();
      }
      if( newData.getDualmonoModeId() >= 0 )
      {
         mDualmonoModeId = newData.getDualmonoModeId();
      }
      if( newData.getSubtitleList() != null )
      {
         mSubtitleList = newData.getSubtitleList();
      }
      if( newData.getSubtitleId() >= 0 )
      {
         mSubtitleId = newData.getSubtitleId();
      }
      if( newData.getSubtitleCharcodeList() != null )
      {
         mSubtitleCharcodeList = newData.getSubtitleCharcodeList();
      }
      if( newData.getSubtitleCharcodeId() >= 0 )
      {
         mSubtitleCharcodeId = newData.getSubtitleCharcodeId();
      }

      return true;
   }

   @Override
   public void writeToParcel( Parcel dest, int flags )
   {
      // The order must match readFromParcel field for field, including the mute int written right
      // after the volume.
      dest.writeInt( mInstanceId );
      dest.writeString( mMuteChannel );
      dest.writeString( mVolumeChannel );
      dest.writeInt( mVolume );
      // Encodes mute as -1 NONE, 0 OFF, 1 ON; readFromParcel uses the same table.
      switch ( mMute )
      {
         case NONE: dest.writeInt( -1 ); break;
         case OFF: dest.writeInt( 0 ); break;
         case ON: dest.writeInt( 1 ); break;
         default: dest.writeInt( -1 ); break;
      }
      dest.writeString( mAudioList );
      dest.writeInt( mAudioId );
      dest.writeString( mDualmonoModeList );
      dest.writeInt( mDualmonoModeId );
      dest.writeString( mSubtitleList );
      dest.writeInt( mSubtitleId );
      dest.writeString( mSubtitleCharcodeList );
      dest.writeInt( mSubtitleCharcodeId );

   }

   @Override
   public void readFromParcel( Parcel in )
   {
      mInstanceId = in.readInt();
      mMuteChannel = in.readString();
      mVolumeChannel = in.readString();
      mVolume = in.readInt();
      // Ints outside -1 to 1 decode to NONE; for example 5 becomes NONE, which setDiffData treats
      // as unset.
      switch ( in.readInt() )
      {
         case -1: mMute = VolumeMuteState.NONE; break;
         case 0: mMute =  VolumeMuteState.OFF; break;
         case 1: mMute = VolumeMuteState.ON; break;
         default: mMute = VolumeMuteState.NONE; break;
      }
      mAudioList = in.readString();
      mAudioId = in.readInt();
      mDualmonoModeList = in.readString();
      mDualmonoModeId = in.readInt();
      mSubtitleList = in.readString();
      mSubtitleId = in.readInt();
      mSubtitleCharcodeList = in.readString();
      mSubtitleCharcodeId = in.readInt();
   }

   @Override
   public String toString()
   {
      // Shows only the id, channels, mute and volume; the audio, dual mono and subtitle fields are
      // left out.
      return String.format( "[ %s ] ID: %d, MuteChannel: %s, Mute: %s, VolumeChannel: %s, Volume: %d",
                            DmrVolumeSubscribeData.class.getSimpleName(),
                            mInstanceId,
                            mMuteChannel,
                            mMute.toString(),
                            mVolumeChannel,
                            mVolume);
   }


   public int getInstanceId()
   {
      return mInstanceId;
   }

   public String getMuteChannel()
   {
      return mMuteChannel;
   }

   public VolumeMuteState getMute()
   {
      return mMute;
   }

   public String getVolumeChannel()
   {
      return mVolumeChannel;
   }

   public int getVolume()
   {
      return mVolume;
   }

   public String getAudioList()
   {
      return mAudioList;
   }

   public int getAudioId()
   {
      return mAudioId;
   }

   public String getDualmonoModeList()
   {
      return mDualmonoModeList;
   }

   public int getDualmonoModeId()
   {
      return mDualmonoModeId;
   }

   public String getSubtitleList()
   {
      return mSubtitleList;
   }

   public int getSubtitleId()
   {
      return mSubtitleId;
   }

   public String getSubtitleCharcodeList()
   {
      return mSubtitleCharcodeList;
   }

   public int getSubtitleCharcodeId()
   {
      return mSubtitleCharcodeId;
   }

   public void setInstanceId( int instanceId )
   {
      mInstanceId = instanceId;
   }

   public void setMuteChannel( String muteChannel )
   {
      mMuteChannel = muteChannel;
   }

   public void setMute( VolumeMuteState mute )
   {
      mMute = mute;
   }

   public void setVolumeChannel( String volumeChannel )
   {
      mVolumeChannel = volumeChannel;
   }

   public void setVolume( int volume )
   {
      mVolume = volume;
   }

   public void setAudioList( String audioList )
   {
      mAudioList = audioList;
   }

   public void setAudioId( int audioId )
   {
      mAudioId = audioId;
   }

   public void setDualmonoModeList( String dualmonoModeList )
   {
      mDualmonoModeList = dualmonoModeList;
   }

   public void setDualmonoModeId( int dualmonoModeId )
   {
      mDualmonoModeId = dualmonoModeId;
   }

   public void setSubtitleList( String subtitleList )
   {
      mSubtitleList = subtitleList;
   }

   public void setSubtitleId( int subtitleId )
   {
      mSubtitleId = subtitleId;
   }

   public void setSubtitleCharcodeList( String subtitleCharcodeList )
   {
      mSubtitleCharcodeList = subtitleCharcodeList;
   }

   public void setSubtitleCharcodeId( int subtitleCharcodeId )
   {
      mSubtitleCharcodeId = subtitleCharcodeId;
   }
}
