/*
 * Keeps a list of contents registered through ConnectionManager and applies numbered DmsCommands
 * to add one, add many, delete by path, clear all, or mark which items can be played. The list
 * holds only registrations that succeeded and is trimmed on delete and clear. Playability is
 * judged against the sink string of the protocol info given to setProtocolInfo. execute reports
 * success with notifyEvent and the command, and failure with notifyError and code 26, 27, 1 or 0.
 */
package com.zennolor.pavc.viera.service.controller;

import com.zennolor.pavc.viera.log.Log2;
import com.zennolor.pavc.viera.service.CallbackManager;
import com.zennolor.pavc.viera.service.connect.ConnectionManager;
import com.zennolor.pavc.viera.service.data.ContentsData;
import com.zennolor.pavc.viera.service.data.DmsCommand;
import com.zennolor.pavc.viera.service.data.DmsContentsData;
import com.zennolor.pavc.viera.service.jni.DmcProtocolInfoRes;

import java.util.ArrayList;

public class DmsController {
	private static DmsController instance = new DmsController();
	private ConnectionManager connectionManager;

	/**
	 * Null until setProtocolInfo is called, and while it is null, isSupported accepts every type.
	 */
	private DmcProtocolInfoRes protocolInfo = null;
	private static final String contentTypes[] = {
		"content_unknown",
		"content_max",
		"error"
	};

	/**
	 * Holds ContentsData entries: DmsContentsData from addContent, or the caller's own objects
	 * from addContents.
	 */
	private ArrayList contents = new ArrayList();

	/**
	 * クライアントのコンテンツ情報を削除します
	 * @param path コンテンツのパス
	 * @return true 削除成功
	 */
	private boolean deleteContent(String path){
		// The local list changes only after the connection manager confirms removal. If several
		// entries share the path, index ends on the last match and only that one is removed. For
		// example, deleting a from [a, b, a] leaves [a, b].
		boolean result = connectionManager.removeDmsContents(path);
		if (result){
			int index = -1;
			int count = 0;
			ContentsData data = null;
			for(Object contentData : contents){
				data = (ContentsData)contentData;
				if(data.getPath().equals(path)){
					index = count;
				}
				count++;
			}
			if (index >= 0){
				contents.remove(index);
			}
		}
		return result;
	}

	/**
	 * Only contentType and url affect the result. With url non-null, audio/mpeg whose url contains
	 * .mp3 or .MP3 is accepted outright. Three other types are renamed before the sink is
	 * searched, for example audio/x-wav becomes audio/L16. Acceptance is a plain substring match
	 * on the sink.
	 */
	private boolean isSupported(String contentType,String url,String path,String artUrl,String title,String artist,String album,String resolution)
	{
		boolean result = true;
		if(url != null){
			if((contentType.equals("audio/mpeg") && (url.indexOf(".mp3") >= 0 ||
					url.indexOf(".MP3") >= 0))){
				return result;
			}else{
				if((contentType.equals("audio/x-wav"))){
					contentType = "audio/L16";
				}else if((contentType.equals("video/mp2ts"))){
					contentType = "video/vnd.dlna.mpeg-tts";
				}else if((contentType.equals("audio/aac-adts"))){
					contentType = "audio/aac";
				}
			}
		}
		if(protocolInfo != null){
			String sink = protocolInfo.getSink();
			result = true;
			if (sink != null){
				// A null sink accepts everything.
				if(sink.indexOf(contentType) < 0)result = false;
			}
		}
		return result;
	}

	private boolean clearContents(){
		boolean result = true;
		ContentsData data;
		for(Object contentData : contents){
			data = (ContentsData)contentData;
			// Keeps going after a failure so every path is attempted. The list is emptied whatever
			// the outcome, and any failure gives error code 27.
			if(connectionManager.removeDmsContents(data.getPath()) == false){
				result = false;
			}
		}
		
		contents.clear();
		return result;
	}

	private boolean addContent(DmsCommand command){
		boolean result = false;
		DmsContentsData data;

		String url = connectionManager.addDmsContent(
				command.getPath(),
				command.getThumbnailPath(),
				command.getTitle(),
				command.getArtistName(),
				command.getAlbumName(),
				command.getTime()
			);

		// A null URL means registration failed, and nothing is recorded.
		if (url == null){
			result = false;
		}else{
			data = new DmsContentsData(
					command.getPath(),
					command.getThumbnailPath(),
					url
				);
			contents.add(data);
			// The URL is written back so the event sent by execute carries it.
			command.setUrl(url);
			result = true;
		}
		return result;
	}


	private boolean addContents(DmsCommand command){
		boolean result = true;
		ContentsData data;
		String url;
		for(Object contentData : command.getContentsData()){
			data = (ContentsData)contentData;

			url = connectionManager.addDmsContent(
					data.getPath(),
					data.getThumbnailPath(),
					data.getTitle(),
					data.getArtistName(),
					data.getAlbumName(),
					data.getTime()
				);

			// Items that register stay added even if others fail. Any null or "error" URL makes
			// the whole result false, which gives code 26.
			if (url != null && !url.equals("error")){
				contents.add(data);
				data.setUrl(url);
			}else{
				result = false;
			}
		}
		return result;
	}

	private boolean updateEnableStates(DmsCommand command)
	{
		boolean result = true;
		ContentsData data;

		for(Object contentData : command.getContentsData()){
			data = (ContentsData)contentData;
			// Containers are always enabled. This method always returns true, so type 4 never
			// reports an error.
			boolean enable = data.isContainer() ? true : isSupported(
				data.getMimeType(),data.getTitle(),data.getPath(),data.getThumbnailPath(),
				data.getTitle(),data.getArtistName(),data.getAlbumName(),data.getTime() );
			data.setEnable(enable);
		}
		return result;
	}

	/**
	 * シングルトンインスタンスを取得します
	 * @return DmsController シングルトンインスタンス
	 */
	public static DmsController getInstance(){
		return instance;
	}

	/**
	 * プライベートコンストラクタ
	 */
	private DmsController(){
		connectionManager = ConnectionManager.getInstance();
	}

	/**
	 * ProtocolInfo情報を設定します
	 */
	public void setProtocolInfo(DmcProtocolInfoRes protocolInfo)
	{
		this.protocolInfo = protocolInfo;
	}

	/**
	 * A null command or type -1 is only logged. An unknown type fails with error code 0.
	 */
	public boolean execute(DmsCommand command){
		boolean result = false;
		int errorCode;
		boolean success;
		if(command != null){
			if(command.getCommandType() != -1){
				switch(command.getCommandType()){
				case 0:
					success = addContent(command);
					if (success){
						errorCode = 0;
					}else{
						errorCode = 26;
					}
					break;
				case 2:
					success = addContents(command);
					if (success){
						errorCode = 0;
					}else{
						errorCode = 26;
					}
					break;
				case 1:
					success = deleteContent(command.getPath());
					if (success){
						errorCode = 0;
					}else{
						errorCode = 27;
					}
					break;
				case 3:
					success = clearContents();
					if (success){
						errorCode = 0;
					}else{
						errorCode = 27;
					}
					break;
				case 4:
					success = updateEnableStates(command);
					if (success){
						errorCode = 0;
					}else{
						errorCode = 1;
					}
					break;
				default:
					success = false;
					errorCode = 0;
					Log2.warn("DmsController","[CommandError] undefine command");
					break;
				}
				command.setSuccess(success);
				if(!success){
					CallbackManager.getInstance().notifyError("DmsController", errorCode, 0);
				}else{
					CallbackManager.getInstance().notifyEvent(command, null);
					result = true;
				}
			}else{
				Log2.warn("DmsController","[CommandError] no Object");
			}
		}else{
			Log2.warn("DmsController","[CommandError] no Object");
		}
		return result;
	}

}
