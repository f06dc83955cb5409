/*
 * Routes numbered DMP commands either to direct ConnectionManager calls or to background
 * ContentsFetcher tasks, and reports every outcome through the shared CallbackManager. execute
 * switches on the command type. Synchronous operations give their result at once, while browse,
 * search, drive-list and multi-tuner types only start a fetcher, whose contents arrive later
 * through onContents and onFinished. At most one fetcher is referenced in currentTask, and each
 * new fetch cancels the previous one first.
 */
package com.zennolor.pavc.viera.service.controller;

import com.zennolor.pavc.viera.log.Log2;
import com.zennolor.pavc.viera.service.CallbackManager;
import com.zennolor.pavc.viera.service.data.DmpCommand;
import com.zennolor.pavc.viera.service.data.DmpContentsData;
import com.zennolor.pavc.viera.service.jni.DmpContentsResponse;
import com.zennolor.pavc.viera.service.connect.ConnectionManager;
import com.zennolor.pavc.viera.service.xml.DmpContentsXmlParser;

import java.util.List;

public class DmpController implements ContentsListener{
	/**
	 * Eagerly built singleton, so the constructor fetches the CallbackManager and
	 * ConnectionManager instances when this class is initialised.
	 */
	private static DmpController instance = new DmpController();
	private ConnectionManager connectionManager;
	private CallbackManager dispatcher;
	/**
	 * The one background fetch that may be running. Each browse, search or list request replaces
	 * it, and cancelTask clears it to null.
	 */
	private ContentsFetcher currentTask;

	/**
	 * 指定サイズを確認します
	 * @param size 確認するサイズ
	 * @return true 確認に成功した場合
	 */
	private boolean checkSize(long size) {
		boolean result = false;
		// The result is true only when the connection manager accepts the size.
		if(connectionManager.setDmpContentsSize(size)) {
			result = true;
		}
		return result;
	}

	/**
	 * シングルトンインスタンスを取得します
	 * @return　DmpController　シングルトンインスタンス
	 */
	public static DmpController getInstance(){
		return instance;
	}

	/**
	 * プライベートコンストラクタ
	 */
	private DmpController(){
		dispatcher = CallbackManager.getInstance();
		connectionManager = ConnectionManager.getInstance();
	}

	/**
	 * コンテンツを取得します
	 * @param command コマンドオブジェクト
	 * @return List コンテンツデータ
	 */
	private List fetchContents(DmpCommand command){
		List resultList = null;
		// Returns null when the response or its result is null, and execute turns that null into
		// error code 3. Each parsed item is stamped with the response's update ID, so every
		// element returned by the parser is cast to DmpContentsData.
		DmpContentsResponse response = connectionManager.browseMetadata(command.getContentId());
		if(response != null && response.getResult() != null) {
			resultList = DmpContentsXmlParser.parseContents(response.getResult());
			for(Object dmpContents : resultList){
				DmpContentsData data = (DmpContentsData) dmpContents;
				data.setUpdateId(response.getUpdateID());
			}
		}
		return resultList;
	}

	private boolean browseChildren(DmpCommand command){
		// Cancelling before replacing keeps at most one fetcher referenced. The returned true only
		// means the task was started; its contents come later through onContents.
		cancelTask();
		currentTask = new ContentsFetcher(command.getContentId(),ContentsRequestType.GET_BROWSSE_DIRECT_CHILDREN,this);
		currentTask.start();
		return true;
	}

	private boolean confirm(){
		// Always succeeds, so command type 2 never produces an error.
		return true;
	}

	private boolean browseMultiTuner(DmpCommand command)
	{
		cancelTask();
		currentTask = new ContentsFetcher(command.getContentId(),ContentsRequestType.GET_MULTI_TUNER_CONTENTS,this);
		currentTask.start();
		return true;
	}
	
	private boolean checkMultiTuner()
	{
		return connectionManager.playDmp();
	}
	
	private boolean browseMultiTunerIcons(DmpCommand command)
	{
		cancelTask();
		currentTask = new ContentsFetcher(command.getContentId(),ContentsRequestType.GET_MULTI_TUNER_CONTENTS_ICON,this);
		currentTask.start();
		return true;
	}

	private boolean checkBrowseReady()
	{
		return connectionManager.stopDmpPlayback();
	}
	
	private boolean search(DmpCommand command){
		cancelTask();
		// Search forwards the class, source, view and request-ID filters from the command, and
		// onContents later echoes a request ID back.
		currentTask = new ContentsFetcher(
				command.getContentId(),
				ContentsRequestType.GET_SEARCH_CONTENTS,
				this,
				command.getUpnpClass(),
				command.getSourceType(),
				command.getNotView(),
				command.getRequestId()
			);
		currentTask.start();
		return true;
	}

	private boolean checkDriveReady() {
		return connectionManager.stopDmpThreads();
	}
	
	private boolean listDrives(DmpCommand command){
		cancelTask();
		// The drive list is not tied to a content, so the ID is null.
		currentTask = new ContentsFetcher(
				null,
				ContentsRequestType.GET_DRIVE_LIST,
				this
			);
		currentTask.start();
		return true;
	}

	/**
	 * 実行中のバックグラウンドタスクを中止します
	 * @return true 正常に中止したとき
	 */
	private boolean cancelTask(){
		// Safe to call when nothing is running. It always returns true, so types 14 and 15 never
		// report an error.
		if (currentTask != null){
			currentTask.cancel();
			currentTask = null;
		}
		return true;
	}

	/**
	 * サーバーのポートを割り当てます
	 * @param command コマンドオブジェクト
	 * @return true 正常に割り当てられた場合
	 */
	private boolean assignPort(DmpCommand command){
		boolean result = false;
		int port = connectionManager.setupDmpPort();
		// A negative port means failure. Only on success is the port written into the command, so
		// the event sent by execute carries it.
		if (port >= 0){
			result = true;
			command.setPort(port);
		}
		return result;
	}

	/**
	 * サーバーのドキュメントルートを設定します
	 * @param command コマンドオブジェクト
	 * @return　true 正常に設定された場合
	 */
	private boolean setDocumentRoot(DmpCommand command){
		return connectionManager.setDocumentRoot(command.getDocumentRoot());
	}

	/**
	 * 指定したURLでコンテンツを開きます。
	 * @param command コマンドオブジェクト
	 * @return true 正常に開けた場合
	 */
	private boolean openUrl(DmpCommand command) {
		boolean result = false;
		result = connectionManager.playDmpContents(command.getUrl());
		return result;
	}

	/**
	 * 指定した時間位置からのコンテンツに変更します。
	 * @param command コマンドオブジェクト
	 * @return true 正常に変更できた場合
	 */
	private boolean seek(DmpCommand command) {
		boolean result = false;
		result = connectionManager.setDmpSeek(command.getTime(), command.getSeekType());
		return result;
	}

	// ContentsListenerの処理

	@Override
	public void onStop(){
		// A stopped fetch is reported as an error with code 3, not as an event.
		dispatcher.notifyError("DmpController", 3, 0);
	}

	@Override
	public void onFinished(ContentsRequestType requestType) {

		DmpCommand command = new DmpCommand();
		// Reply types are 3, 5, 7, 17 and 19 for fetches started by command types 1, 4, 6, 16 and
		// 18. An unmatched request type leaves the command type at DmpCommand's default.
		switch(requestType){
		case GET_BROWSSE_DIRECT_CHILDREN :
			command.setCommandType(3);
			break;
		case GET_SEARCH_CONTENTS:
			command.setCommandType(5);
			break;
		case GET_DRIVE_LIST:
			command.setCommandType(7);
			break;
		case GET_MULTI_TUNER_CONTENTS:
			command.setCommandType(17);
			break;
		case GET_MULTI_TUNER_CONTENTS_ICON:
			command.setCommandType(19);
			break;
		}
		command.setSuccess(true);
		// The end of a fetch is signalled with this flag and a null list, after any onContents
		// batches.
		command.setContentsResponseFinished(true);
		dispatcher.notifyEvent(command, null);
	}

	@Override
	public void onContents(ContentsRequestType requestType, List contentList, int contentsSize, int requestID) {

		DmpCommand command = new DmpCommand();
		switch(requestType){
		case GET_BROWSSE_DIRECT_CHILDREN :
			command.setCommandType(3);
			break;
		case GET_SEARCH_CONTENTS:
			command.setCommandType(5);
			break;
		case GET_DRIVE_LIST:
			command.setCommandType(7);
			break;
		case GET_MULTI_TUNER_CONTENTS:
			command.setCommandType(17);
			break;	
		case GET_MULTI_TUNER_CONTENTS_ICON:
			command.setCommandType(19);
			break;
		}
		// Each batch carries the total size and the request ID, so a receiver can match search
		// results to the request that asked for them.
		command.setContentsSize(contentsSize);
		command.setSuccess(true);
		command.setRequestId(requestID);
		dispatcher.notifyEvent(command, contentList);
		
	}



	/**
	 * Returns true only when the command is non-null, its type is not -1, and the handler
	 * succeeded. A null command or type -1 is only logged, with no callback. For example, for type
	 * 9, if setupDmpPort returns 5000, the port is stored, notifyEvent fires and the method
	 * returns true. If it returns -1, notifyError fires with code 1.
	 */
	public boolean execute(DmpCommand command){
		boolean result = false;
		List contentsList;
		int errorCode;
		boolean success;
		if(command != null){
			if(command.getCommandType() != -1){
				errorCode = 0;
				contentsList = null;
				success = true;
				switch(command.getCommandType()){
				case 1:
					success = browseChildren(command);
					if (success == false) errorCode = 1;
					break;
				case 2:
					success = confirm();
					if (success == false) errorCode = 1;
					break;
				case 0:
					contentsList = fetchContents(command);
					if (contentsList == null){
						success = false;
					}
					if (success == false) errorCode = 3;
					break;
				case 4:
					success = search(command);
					if (success == false) errorCode = 1;
					break;
				case 6:
					success = listDrives(command);
					if (success == false) errorCode = 1;
					break;
				case 16:
					success = browseMultiTuner(command);
					if (success == false) errorCode = 1;
					break;
				case 18:
					success = browseMultiTunerIcons(command);
					if (success == false) errorCode = 1;
					break;
				case 8:
					success = checkSize(command.getSize());
					if (success == false) errorCode = 1;
					break;
				case 9:
					success = assignPort(command);
					if (success == false) errorCode = 1;
					break;
				case 20:
					success = setDocumentRoot(command);
					if (success == false) errorCode = 1;
					break;
				case 10:
					success = openUrl(command);
					if (success == false) errorCode = 1;
					break;
				case 13:
					success = seek(command);
					if (success == false) errorCode = 1;
					break;
				case 14:
					success = cancelTask();
					if (success == false) errorCode = 1;
					break;
				case 15:
					success = cancelTask();
					if (success == false) errorCode = 1;
					break;
				case 11:
					success = checkMultiTuner();
					if (success == false) errorCode = 1;
					break;
				case 12:
					success = checkBrowseReady();
					if (success == false) errorCode = 1;
					break;
				case 21:
					success = checkDriveReady();
					if (success == false) errorCode = 1;
					break;					
				default:
					// An unknown type keeps errorCode at 0, so notifyError is sent with code 0.
					success = false;
					Log2.warn("DmpController","[CommandError] undefine command");
					break;
				}
				// Success is set before notifying, so the event receives the updated command. On
				// failure, only the error code is passed on.
				command.setSuccess(success);
				if(success == false){
					dispatcher.notifyError("DmpController", errorCode, 0);
				}else{
					// The list is non-null only for type 0, because fetch results for the other
					// types arrive through onContents.
					dispatcher.notifyEvent(command, contentsList);
					result = true;
				}
			}else{
				Log2.warn("DmpController","[CommandError] no Object");
			}
		}else{
			Log2.warn("DmpController","[CommandError] no Object");
		}
		return result;
	}

	/**
	 * 終了します
	 */
	public void stop() {
		// Cancels any running fetcher.
		cancelTask();
	}

}
