/*
 * Runs remote-control commands against the shared ConnectionManager, choosing the operation from
 * the command's type code in execute. Values fetched from the connection are written back into the
 * NrcCommand, and the list-producing types build a list through the XML parsers. For every type
 * other than -1, execute stores success on the command and notifies CallbackManager. It sends
 * either an error code with a detail number or the command with its list. Connecting runs on a
 * ConnectThread, which shares the connector and connectThread fields with this class.
 */
package com.zennolor.pavc.viera.service.controller;

import com.zennolor.pavc.viera.log.Log2;
import com.zennolor.pavc.viera.service.CallbackManager;
import com.zennolor.pavc.viera.service.connect.ConnectionManager;
import com.zennolor.pavc.viera.service.data.NrcCommand;
import com.zennolor.pavc.viera.service.xml.AppLauncherParser;
import com.zennolor.pavc.viera.service.xml.ContentListParser;
import com.zennolor.pavc.viera.service.xml.KindListParser;
import com.zennolor.pavc.viera.service.xml.XmlTextMapParser;

import java.util.ArrayList;
import java.util.HashMap;

public class NrcController {
	private final static String tag = NrcController.class.getSimpleName();
	private static NrcController instance = new NrcController();

	/**
	 * Package-visible so ConnectThread sends through the same connection.
	 */
	ConnectionManager connector;
	/**
	 * Non-null while a connect is running; ConnectThread resets it to null once its send returns,
	 * which lets the next connect start.
	 */
	ConnectThread connectThread;

	/**
	 * GET Instance
	 * 
	 * @return instance
	 */
	public static NrcController getInstance() {
		return instance;
	}

	private NrcController() {
		connector = ConnectionManager.getInstance();
	}

	private String queryString(int cmdId, String param) {
		return connector.sendPacControl(cmdId, param);
	}

	/**
	 * Reports success without checking the send.
	 */
	private boolean sendKey(String key) {
		connector.sendRemoteControl(key);
		return true;
	}

	/**
	 * Fills the command with the connector's host and voice-transfer info; it always succeeds.
	 */
	private boolean applyConnectionInfo(NrcCommand command) {
		command.setUrl(connector.getHost());
		command.setPort(connector.getVoiceTransferInfo());
		return true;
	}

	private boolean sendInputString(NrcCommand command) {
		connector.sendNrcString(command.getInputString());
		return true;
	}

	/**
	 * While the field is non-null, a new connect request is dropped but is still reported as
	 * success.
	 */
	private boolean startConnect(NrcCommand command) {
		if (connectThread == null) {
			connectThread = new ConnectThread(this, command);
			connectThread.start();
		}
		return true;
	}

	/**
	 * The fetch helpers share one pattern: a null from the connector means failure, and any other
	 * value is stored on the command.
	 */
	private boolean fetchUrl(NrcCommand command) {
		boolean result = false;
		String url = connector.receiveBrowserUrl();
		if (url != null) {
			command.setUrl(url);
			result = true;
		}

		return result;
	}

	private boolean openUrl(NrcCommand command) {
		return connector.sendBookmarkUrl(command.getUrl());
	}

	private boolean fetchTitle(NrcCommand command) {
		boolean result = false;
		String title = connector.receiveBookmarkTitle();
		if (title != null) {
			command.setTitle(title);
			result = true;
		}

		return result;
	}

	private boolean fetchHybridcastData(NrcCommand command) {
		boolean result = false;
		byte[] data = connector.receiveHybridcast();
		if (data != null) {
			command.setHybridcastData(data);
			result = true;
		}

		return result;
	}

	private boolean fetchHbbTvData(NrcCommand command) {
		boolean result = false;
		byte[] data = connector.receiveHbbTv(command.getHbbTvCsosid());
		if (data != null) {
			command.setHbbTvData(data);
			result = true;
		}

		return result;
	}

	private boolean fetchAdIdKey(NrcCommand command) {
		boolean result = false;
		byte[] data = connector.getAdIdEncryptionKey();
		if (data != null) {
			command.setAdIdKey(data);
			result = true;
		}

		return result;
	}

	private boolean fetchAdIdIv(NrcCommand command) {
		boolean result = false;
		byte[] data = connector.getAdIdEncryptionIv();
		if (data != null) {
			command.setAdIdIv(data);
			result = true;
		}

		return result;
	}

	/**
	 * A null command or a type of -1 returns false without setSuccess or any callback.
	 */
	public boolean execute(NrcCommand command) {
		boolean result = false;

		// num is the detail sent with an error; only types 17, 18 and 20 set it, to the
		// connector's encryption result.
		int num = 0, err = 0;
		// Passed to notifyEvent on success and stays null for the types that build no list.
		ArrayList list = null;

		if (command != null && command.getCommandType() != -1) {

			switch (command.getCommandType()) {

			case 0:
				result = sendKey(command.getKey());
				if (!result) {
					err = 1;
				}
				break;

			case 1:
				result = startConnect(command);
				if (!result) {
					err = 1;
				}
				break;

			case 7:
				result = applyConnectionInfo(command);
				if (!result) {
					err = 1;
				}
				break;

			case 8:
				result = sendInputString(command);
				if (!result) {
					err = 1;
				}
				break;

			case 3:
				String jsonXmlData = connector.getVieraApplicationList();
				list = AppLauncherParser.parseAppList(jsonXmlData);
				// A null parse result fails with code 6.
				result = list != null;

				if (!result) {
					err = 6;
				}
				break;

			case 4:
				result = ConnectionManager.getInstance().installApplication(command.getAppLauncherData().getAppTypeString(),
						command.getAppLauncherData().getAppInfo());
				if (!result) {
					err = 1;
				}
				break;

			case 5:
				// A negative launch result fails with code 7; zero or above counts as success.
				if (ConnectionManager.getInstance().launchApplication(command.getAppLauncherData().getAppTypeString(),
						command.getAppLauncherData().getAppInfo()) < 0) {
					result = false;
				} else {
					result = true;
				}
				if (!result) {
					err = 7;
				}
				break;

			case 6:
				String ackParam = queryString(command.getCmdId(), command.getParam());
				command.setAckParam(ackParam);

				// The listener runs before the null check, so it is also called when ackParam is
				// null.
				if (command.getPacAckListener() != null) {
					command.getPacAckListener().receiveAckAction(command);
				}

				result = true;
				if (ackParam == null) {
					result = false;
					err = 1;
				}
				break;

			case 2:
				result = fetchUrl(command);
				if (!result) {
					err = 1;
				}
				break;

			case 9:
				result = openUrl(command);
				if (!result) {
					err = 1;
				}
				break;

			case 10:
				result = fetchTitle(command);
				if (!result) {
					err = 1;
				}
				break;

			case 11:
				result = fetchHybridcastData(command);
				if (!result) {
					err = 1;
				}
				break;

			case 12:
				String contentListKindId = command.getContentListKindId();

				// Without a kind id, nothing is sent and the command fails with code 15.
				if (contentListKindId == null) {
					err = 15;
					result = false;
					break;
				}

				String contentListKeyWord = command.getContentListKeyWord();
				if (contentListKeyWord == null) {
					contentListKeyWord = "";
				}

				// One-element arrays act as out-parameters, so the connector can update the
				// request id and write a remain flag.
				int[] requestId = {
					command.getContentListRequestId()
				};

				byte[] remain = new byte[1];
				String contentList = connector.getContentsList(requestId, contentListKindId, contentListKeyWord, command.getContentListRequestNum(), remain);
				command.setContentListRequestId(requestId[0]);
				// More items remain unless the byte is the character '0'. For example, '1' gives
				// true, and an untouched initial 0 also gives true.
				command.setContentListRequestRemain(remain[0] != '0');
				list = ContentListParser.parseContentList(contentListKindId, contentList);
				result = list != null;

				if (!result) {
					err = 15;
				}
				break;

			case 13:
				String xmlData = connector.getSupportContents();
				list = KindListParser.parseKinds(xmlData);

				result = list != null;

				if (!result) {
					err = 16;
				}
				break;

			case 14:
				if (ConnectionManager.getInstance().launchApplication(command.getAppType(), command.getAppInfo()) < 0) {
					result = false;
				} else {
					result = true;
				}
				if (!result) {
					err = 17;
				}
				break;

			case 15:
				result = fetchHbbTvData(command);
				if (!result) {
					err = 1;
				}
				break;

			case 16:
				String metaDataKindId = command.getContentListKindId();

				if (metaDataKindId == null) {
					err = 18;
					result = false;
					break;
				}

				String metaDataKeyWord = command.getContentListKeyWord();
				if (metaDataKeyWord == null) {
					metaDataKeyWord = "";
				}
				String myPcMetaData = connector.getContentDescription(metaDataKindId, metaDataKeyWord, command.getDescriptionDetailId(), command.getDescriptionExpireTime());
				// The description, even if null, becomes the single item of the list.
				list = new ArrayList<String>();
				list.add(myPcMetaData);

				result = list != null;

				if (!result) {
					err = 18;
				}
				break;

			case 17:
				String deviceName = command.getDeviceName();

				if (deviceName == null) {
					err = 19;
					result = false;
					break;
				}

				int[] encResult = new int[1];
				// The connector writes encResult[0], which is then stored on the command and kept
				// as num for an error callback.
				String encryptedDeviceName = connector.sendDisplayPinCode(encResult, deviceName);
				command.setEncResult(encResult[0]);
				num = encResult[0];
				list = new ArrayList<String>();
				list.add(encryptedDeviceName);

				result = list != null;
				if (!result) {
					err = 19;
				}
				break;

			case 18:
				String pinCode = command.getPinCode();
				String challengeKey = command.getChallengeKey();

				if ((pinCode == null) || (challengeKey == null)) {
					result = false;
					err = 20;
					break;
				}

				encResult = new int[1];
				String resultMap = connector.sendRequestAuthPinCode(encResult, pinCode, challengeKey);
				command.setEncResult(encResult[0]);
				num = encResult[0];

				// X_ApplicationId and X_Keyword are stored on the command; type 20 fails with code
				// 22 unless both are set.
				if (resultMap != null) {
					HashMap<String, String> map = XmlTextMapParser.parseTextMap(resultMap);

					command.setApplicationId(map.get("X_ApplicationId"));
					command.setKeyWord(map.get("X_Keyword"));

					result = true;
				} else {
					result = false;
				}
				if (!result) {
					err = 20;
				}

				break;

			// Resets the PIN authentication and always reports success.
			case 19:
				connector.resetPinAuthenticate();
				result = true;
				break;

			case 20:
				String applicationId = command.getApplicationId();
				String keyWord = command.getKeyWord();

				if ((applicationId == null) || (keyWord == null)) {
					result = false;
					err = 22;
					break;
				}

				encResult = new int[1];
				int confirmResult = connector.sendRequestGetEncSessionId(encResult, applicationId, keyWord);
				command.setEncResult(encResult[0]);
				num = encResult[0];
				// Succeeds only when the connector returns exactly 0.
				result = confirmResult == 0;

				if (!result) {
					err = 22;
				}

				break;

			// Types 22 and 23 leave err at 0, so their failures are reported as code 0.
			case 22:
				result = fetchAdIdKey(command);
				break;

			case 23:
				result = fetchAdIdIv(command);
				break;

			// Any type not listed, such as 21, fails with code 0.
			default:
				Log2.warn(tag, "[CommandError] undefine command");
				result = false;
				break;
			}

			// Success is set before notifyEvent hands the command to listeners.
			command.setSuccess(result);
			if (!result) {
				CallbackManager.getInstance().notifyError(tag, err, num);
			} else {
				CallbackManager.getInstance().notifyEvent(command, list);
			}
		} else {
			Log2.warn(tag, "[CommandError] no Object");
			result = false;
		}

		return result;
	}
}
