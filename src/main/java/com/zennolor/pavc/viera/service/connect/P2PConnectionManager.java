/*
 * Wraps the native DLNAConnect singleton with one Java method per peer-to-peer call, taking
 * arguments from P2PCommand or HlsCompat. Methods returning boolean turn a negative native result
 * into false and anything else into true. Methods returning int pass the native code back
 * unchanged. The class keeps no state beyond the connection, so the order of calls is left to
 * callers.
 */
package com.zennolor.pavc.viera.service.connect;

import com.zennolor.pavc.viera.log.Log2;
import com.zennolor.pavc.viera.service.data.P2PCommand;
import com.zennolor.pavc.viera.service.jni.DLNAConnect;
import com.zennolor.pavc.viera.service.xml.SeekMode;
import com.zennolor.pavc.viera.vieraremote2.HlsCompat;

public class P2PConnectionManager
{
	/**
	 * Created eagerly when the class loads, so getInstance returns this object.
	 */
	private static P2PConnectionManager instance = new P2PConnectionManager();
	private DLNAConnect connection;

	private P2PConnectionManager()
	{
		// get the dlna connection manager to contact the native library
		connection = DLNAConnect.getInstance();
	}

	public static P2PConnectionManager getInstance()
	{
		if (instance == null)
			assert false;

		return instance;
	}
	
	public String getSignedDeviceId(P2PCommand cmd)
	{
		Log2.trace("P2PConnectionManager", "getSignedDeviceId");
		return connection.getSignedDeviceId(cmd.getMhcToken(), cmd.getTmpPath(),cmd.getIdentifierBytes());
	}

	public boolean setSeek(long timeInSeconds, SeekMode seekMode)
	{
		char mode;
		// The native call takes a char code: BYTE_RANGE maps to 0, and TIME_BASE and BYTE_AND_TIME
		// both map to 1. Any other value returns false without a native call.
		switch (seekMode)
		{
		case BYTE_RANGE:
			mode = 0;
			break;
		case TIME_BASE:
			mode = 1;
			break;
		case BYTE_AND_TIME:
			mode = 1;
			break;
		default:
			return false;
		}
		
		int ret = connection.setP2pSeek(timeInSeconds,	mode);
		// Zero counts as success, along with positive results.
		if (ret >= 0)
			return true;
		else
			return false;
	}
	
	public boolean setDocumentRoot(String documentRoot)
	{		
		Log2.trace("P2PConnectionManager", "setP2pDocumentRoot");
		int ret = connection.setP2pDocmentRoot(documentRoot);
		if (ret < 0)
			return false;
		else
			return true;
	}

	public int init(P2PCommand cmd)
	{
		Log2.trace("P2PConnectionManager", "init");
		int ret = connection.initP2p(cmd.getSignedDeviceId(),
				cmd.getNetworkType(), cmd.getIdentifierBytes(),
				cmd.getTmpPath());

		return ret;
	}

	public boolean createPlayer()
	{
		Log2.trace("P2PConnectionManager", "createPlayer");
		int ret = connection.createPlayer();
		if (ret < 0)
			return false;
		else
			return true;
	}

	public boolean setDataSource(String dataSource)
	{
		Log2.trace("P2PConnectionManager", "setP2pDataSource");
		// All three settings are read from HlsCompat at call time.
		String tempFileName = HlsCompat.getTempFileName();
		int maxConnections = HlsCompat.getMaxConnections();
		int retryTime = HlsCompat.getRetryCount();

		// Three native steps run in order: playlist file name, player parameters, then the
		// contents. The first negative result returns false and skips the rest.
		int ret = connection.setP2PPlaylistFileName(tempFileName);
		if (ret < 0)
			return false;
		ret = connection.setP2PPlayerParams("", maxConnections, retryTime);
		if (ret < 0)
			return false;

		ret = connection.setP2pPlayContents(dataSource);
		if (ret < 0)
			return false;
		
		return true;
	}

	public int finish(P2PCommand cmd)
	{
		Log2.trace("P2PConnectionManager", "finish");
		int ret = connection.finishP2p();

		return ret;
	}

	public boolean deletePlayer()
	{
		Log2.trace("P2PConnectionManager", "deletePlayer");
		int ret = connection.deletePlayer();
		if (ret < 0)
			return false;
		else
			return true;
	}

	public boolean stop()
	{
		int ret = connection.setP2pStop();
		if (ret < 0)
			return false;
		else
			return true;
	}

	public boolean stopThreads()
	{
		int ret = connection.setP2pStopThreads();
		if (ret < 0)
			return false;
		else
			return true;
	}

	public int selectPlayerPort()
	{
		Log2.trace("P2PConnectionManager", "selectP2pPlayerPort");
		// The port found from 49152 is returned only if setP2pPort accepts it; otherwise the
		// result is -1.
		int playerPort = connection.getP2pSocketPort(49152);
		if (connection.setP2pPort(playerPort) < 0)
			return -1;
		else
			return playerPort;
	}

	public int connect(P2PCommand cmd)
	{
		Log2.trace("P2PConnectionManager", "connect");
		int ret = connection.connectP2p(cmd.getDeviceId16(),
				cmd.getDevicePassword(), cmd.getNetworkType());

		return ret;
	}

	public int disconnect(P2PCommand cmd)
	{
		Log2.trace("P2PConnectionManager", "disconnect");
		int ret = connection.disconnectP2p(cmd.getP2PId());

		return ret;
	}

}
