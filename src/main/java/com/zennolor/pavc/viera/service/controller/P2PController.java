/*
 * Maps P2P player commands to P2PConnectionManager calls by type code and reports each outcome
 * through CallbackManager. Each private helper logs a trace line and forwards to the connector.
 * dispatch interprets their results and writes a chosen port or a signed device id back onto the
 * command. It then records success and sends either an error (code plus detail) or an event with
 * no list. Lifecycle types 0 to 3 succeed only when the connector returns exactly 1.
 */
package com.zennolor.pavc.viera.service.controller;

import com.zennolor.pavc.viera.log.Log2;
import com.zennolor.pavc.viera.service.CallbackManager;
import com.zennolor.pavc.viera.service.connect.P2PConnectionManager;
import com.zennolor.pavc.viera.service.data.P2PCommand;

public class P2PController {
	private static P2PController instance = new P2PController();
	/**
	 * Both managers are fetched when the single instance is built during class initialisation.
	 */
	private CallbackManager dispatcher = CallbackManager.getInstance();
	private P2PConnectionManager p2pConnector = P2PConnectionManager.getInstance();
	static final private String tag = "P2PController";

	public static P2PController getInstance() {
		return instance;
	}

	private P2PController() {
	}

	private String getSignedDeviceId(P2PCommand command) {
		Log2.trace(tag, "getSignedDeviceId");
		return p2pConnector.getSignedDeviceId(command);
	}

	private boolean stopPlayer() {
		Log2.trace(tag, "stopPlayer");
		return p2pConnector.stop();

	}

	private int init(P2PCommand command) {
		Log2.trace(tag, "init");
		return p2pConnector.init(command);
	}

	private boolean stopPlayerThreads() {
		Log2.trace(tag, "stopPlayerThreads");
		return p2pConnector.stopThreads();
	}

	private int finish(P2PCommand cmd) {
		Log2.trace(tag, "finish");
		return p2pConnector.finish(cmd);
	}

	private int connect(P2PCommand cmd) {
		Log2.trace(tag, "connect");
		return p2pConnector.connect(cmd);
	}

	private int disconnect(P2PCommand cmd) {
		Log2.trace(tag, "disconnect");
		return p2pConnector.disconnect(cmd);
	}

	/**
	 * A negative port from selectPlayerPort means failure and leaves the command's port unchanged;
	 * zero or above is written to the command.
	 */
	private boolean setPort(P2PCommand cmd) {
		Log2.trace(tag, "setPort");
		int newPort = p2pConnector.selectPlayerPort();
		boolean ret = true;
		if (newPort < 0) {
			ret = false;
		} else {
			cmd.setPort(newPort);
		}
		return ret;
	}

	private boolean createPlayer(P2PCommand cmd) {
		Log2.trace(tag, "createPlayer");
		return p2pConnector.createPlayer();
	}

	private boolean deletePlayer(P2PCommand cmd) {
		Log2.trace(tag, "deletePlayer");
		return p2pConnector.deletePlayer();
	}

	private boolean setDocumentRoot(P2PCommand cmd) {
		Log2.trace(tag, "setDocumentRoot");
		return p2pConnector.setDocumentRoot(cmd.getDocumentRoot());
	}

	private boolean setDataSource(P2PCommand cmd) {
		Log2.trace(tag, "setDataSource");
		return p2pConnector.setDataSource(cmd.getUrl());
	}

	private boolean seekPlayer(P2PCommand cmd) {
		Log2.trace(tag, "seekPlayer");
		return p2pConnector.setSeek(cmd.getTime(), cmd.getSeekType());
	}

	/**
	 * A null command or a type of -1 only logs and returns false, with no setSuccess and no
	 * callback.
	 */
	public boolean dispatch(P2PCommand command) {
		int err = 0;
		// detail passed along with the error code (absolute value of the failed result)
		int num = 0;
		boolean result;
		Log2.trace(tag, "commandSelecter");

		if (command == null || command.getCommandType() == -1) {
			Log2.warn(tag, "[CommandError] no Object");
			result = false;
		} else {
			switch (command.getCommandType()) {
				case 0:
					int ret = init(command);
					// Only 1 counts as success. Any other value fails with code 10 and its
					// absolute value as detail, so -3 gives num 3 and 0 gives num 0.
					if (ret == 1) {
						result = true;
					} else {
						result = false;
						err = 10;
						num = Math.abs(ret);
					}
					break;
				case 1:
					// Same rule as init, with failure code 13.
					ret = finish(command);
					if (ret == 1) {
						result = true;
					} else {
						result = false;
						err = 13;
						num = Math.abs(ret);
					}
					break;
				case 2:
					// Same rule, with failure code 11.
					ret = connect(command);
					if (ret == 1) {
						result = true;
					} else {
						result = false;
						err = 11;
						num = Math.abs(ret);
					}
					break;
				case 3:
					// Same rule, with failure code 12.
					ret = disconnect(command);
					if (ret == 1) {
						result = true;
					} else {
						result = false;
						err = 12;
						num = Math.abs(ret);
					}
					break;
				case 4:
					result = setPort(command);
					if (!result) {
						// err starts at 0, so += 1 yields code 1, the same as the plain
						// assignments in the cases below.
						err += 1;
					}
					break;
				case 5:
					result = setDataSource(command);
					if (!result) {
						err += 1;
					}
					break;
				case 6:
					result = stopPlayer();
					if (!result) {
						err = 1;
					}
					break;
				case 7:
					result = seekPlayer(command);
					if (!result) {
						err = 1;
					}
					break;
				case 8:
					result = setDocumentRoot(command);
					if (!result) {
						err = 1;
					}
					break;
				case 9:
					result = createPlayer(command);
					if (!result) {
						err = 1;
					}
					break;
				case 10:
					result = deletePlayer(command);
					if (!result) {
						err = 1;
					}
					break;
				case 11:
					result = stopPlayerThreads();
					if (!result) {
						err = 1;
					}
					break;
				case 12:
					String signedDeviceId = getSignedDeviceId(command);
					// A null signed id fails with code 14; otherwise it is stored on the command
					// for the caller.
					if (signedDeviceId != null) {
						command.setSignedDeviceId(signedDeviceId);
						result = true;
					} else {
						err = 14;
						result = false;
					}
					break;
				default:
					// err is still 0, so an unknown type is reported as error code 0 with detail
					// 0.
					Log2.warn(tag, "[CommandError] undefine command");
					result = false;
					break;
			}

			// Success is set before notifyEvent passes the command to listeners, so they can read
			// it.
			command.setSuccess(result);
			if (!result) {
				dispatcher.notifyError(tag, err, num);
			} else {
				dispatcher.notifyEvent(command, null);
			}
		}

		return result;
	}
}
