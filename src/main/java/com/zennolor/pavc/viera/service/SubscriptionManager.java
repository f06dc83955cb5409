/*
 * Keeps the latest parsed subscription state for each notify path in one shared map, and turns
 * subscribe commands into callback notifications. updateSubscribeData unescapes the incoming event
 * text, picks a parser by path and fills in a content update id from a metadata browse where
 * needed. It then stores the result or merges it into the existing entry with setDiffData.
 * handleCommand maps a command type to a path and asks CallbackManager to notify subscribers or
 * report an error. Type 5 instead delivers, then removes, a pending message stored by putMessage.
 */
package com.zennolor.pavc.viera.service;

import com.zennolor.pavc.viera.log.Log2;
import com.zennolor.pavc.viera.service.connect.ConnectionManager;
import com.zennolor.pavc.viera.service.data.DmpContentsData;
import com.zennolor.pavc.viera.service.data.DmrTransportSubscribeData;
import com.zennolor.pavc.viera.service.data.DmsSubscribeData;
import com.zennolor.pavc.viera.service.data.MessageData;
import com.zennolor.pavc.viera.service.data.SubscribeCommand;
import com.zennolor.pavc.viera.service.data.SubscribeData;
import com.zennolor.pavc.viera.service.jni.DmpContentsResponse;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Manages subscriptions.
 */
public class SubscriptionManager
{
	private static final String TAG = SubscriptionManager.class.getSimpleName();
	/**
	 * Eagerly created single instance that getInstance returns.
	 */
	private static SubscriptionManager instance = new SubscriptionManager();
	/**
	 * Keys are notify paths such as "nrc" or "message", and values are SubscribeData objects.
	 * Being public, the map is reachable without the synchronized methods.
	 */
	public ConcurrentHashMap subscriptions = new ConcurrentHashMap();

	public static SubscriptionManager getInstance()
	{
		return instance;
	}

	/**
	 * Removes all registered subscribe data.
	 */
	public synchronized void clear()
	{
		this.subscriptions.clear();
	}

	/**
	 * If success return true, otherwise return false.
	 * 
	 * @param notifyPath
	 *            the notify path
	 * @param xml
	 *            the xml data
	 * @return true, if successful
	 */
	public synchronized boolean updateSubscribeData(String notifyPath, String xml)
	{
		boolean isSuccess = false;

		SubscribeData subsData = null;
		// Event text arrives with &lt;, &gt; and &quot; escaped and must be unescaped before any
		// parser reads it. A null notifyPath or xml throws NullPointerException.
		xml = this.unescapeHtml(xml);

		if (notifyPath.equals("nrc"))
		{
			subsData = com.zennolor.pavc.viera.service.xml.SubscribeNrcXmlParser.parse(xml);
		} else if (notifyPath.equals("dmr_volume"))
		{
			subsData = com.zennolor.pavc.viera.service.xml.DmrVolumeXmlParser.parseVolumeSubscribe(xml);
		} else if (notifyPath.equals("dmr_transport_state"))
		{
			subsData = com.zennolor.pavc.viera.service.xml.DmrTransportXmlParser.parseTransportSubscribe(xml);

			DmpContentsData dmpContentsData = (subsData != null)
					? ((DmrTransportSubscribeData) subsData).getDmpContentsData()
					: null;
			// An update id of 0 is filled from a browse of "LiveView_1"; if the browse returns
			// null, the id stays 0.
			if ((dmpContentsData != null) && (dmpContentsData.getUpdateId() == 0))
			{
				DmpContentsResponse response = ConnectionManager.getInstance().browseMetadata("LiveView_1");
				if (response != null)
				{
					dmpContentsData.setUpdateId(response.getUpdateID());
				}
			}
		} else if (notifyPath.equals("dms"))
		{
			subsData = com.zennolor.pavc.viera.service.xml.DmsSubscribeParser.parse(xml);

			// This browse runs on every dms event. Each parsed content item gets the browse's
			// update id, but only the first item is attached.
			DmpContentsResponse response = ConnectionManager.getInstance().browseMetadata("LiveView_1");
			if (response != null)
			{
				List<DmpContentsData> list = com.zennolor.pavc.viera.service.xml.DmpContentsXmlParser
						.parseContents(response.getResult());
				for (DmpContentsData data : list)
				{
					data.setUpdateId(response.getUpdateID());
				}

				if (!list.isEmpty())
				{
					((DmsSubscribeData) subsData).setDmpContentsData(list.get(0));
				}
			}
		} else
		{
			// An unknown path returns false without parsing or storing anything.
			return isSuccess;
		}

		// A parser gives null when the event text cannot be read; nothing is stored then.
		if (subsData == null)
		{
			return isSuccess;
		}

		// The first event for a path stores the parsed object, and later events merge into it, so
		// the stored reference stays the same across updates.
		if (!subscriptions.containsKey(notifyPath))
		{
			subsData.setNotifyPath(notifyPath);
			subscriptions.putIfAbsent(notifyPath, subsData);
		} else
		{
			SubscribeData data = (SubscribeData) subscriptions.get(notifyPath);
			data.setDiffData(subsData);
		}
		isSuccess = true;
		return isSuccess;
	}

	/**
	 * Gets the SubscribeData registered under the given key.
	 * 
	 * @param key
	 *            the key
	 * @return Obtained SubscribeData
	 */
	public synchronized SubscribeData getSubscribeData(String key)
	{
		return (SubscribeData) subscriptions.get(key);
	}

	/**
	 * Removes an element specified by key.
	 * 
	 * @param key
	 *            the key
	 * @return true, if successful
	 */
	public synchronized boolean removeSubscribeData(String key)
	{
		return subscriptions.remove(key) != null;
	}

	/**
	 * Unescape html.
	 * 
	 * @param html
	 *            String containing html escape sequences
	 * @return the string
	 */
	private static String unescapeHtml(String html)
	{
		html = html.replaceAll("&lt;", "<");
		html = html.replaceAll("&gt;", ">");
		html = html.replaceAll("&quot;", "\"");
		return html;
	}

	public synchronized boolean putMessage(int responseCode, MessageType type, DeviceType category, int time,
			String message)
	{
		MessageData subsData = new MessageData();
		subsData.setResponseCode(responseCode);
		subsData.setType(type);
		subsData.setCategory(category);
		subsData.setTime(time);
		subsData.setMessage(message);

		String key = "message";
		// Only the first message is kept: while a "message" entry exists, new messages are
		// dropped, yet the method still returns true.
		if (!subscriptions.containsKey(key))
		{
			subsData.setNotifyPath(key);
			subscriptions.putIfAbsent(key, subsData);
		}
		return true;
	}

	/**
	 * This method is not synchronized itself; the map access happens inside the synchronized
	 * getSubscribeData and removeSubscribeData.
	 */
	public boolean handleCommand(SubscribeCommand subscribeCommand)
	{
		boolean isSuccess;
		// A command type of -1 is handled like a null command: a warning is logged, false is
		// returned and no callback is sent.
		if ((subscribeCommand == null) || (subscribeCommand.getCommandType() == -1))
		{
			Log2.warn(TAG, "[CommandError] no Object");
			isSuccess = false;
		} else
		{

			String notifyPath = null;
			switch (subscribeCommand.getCommandType())
			{

			case 0:
			{
				isSuccess = true;
				notifyPath = "nrc";
				break;
			}
			case 1:
			{
				isSuccess = true;
				notifyPath = "dms";
				break;
			}
			// Known command type that is not handled here; reported as an error without logging.
			case 2:
			{
				isSuccess = false;
				break;
			}
			case 3:
			{
				isSuccess = true;
				notifyPath = "dmr_volume";
				break;
			}
			case 4:
			{
				isSuccess = true;
				notifyPath = "dmr_transport_state";
				break;
			}
			// Deliver a pending message, if any, to the callbacks.
			case 5:
			{
				MessageData messageData = (MessageData) getSubscribeData("message");
				if ((messageData != null) && (messageData.getMessage() != null))
				{

					CallbackManager.getInstance().notifyMessage(messageData.getResponseCode(), messageData.getType(),
							messageData.getCategory(), messageData.getTime(), messageData.getMessage());
					removeSubscribeData("message");
				}
				// Returns true even when no message was pending, and skips setSuccess and the
				// notifications below.
				return true;
			}
			default:
			{
				Log2.warn(TAG, "[CommandError] undefine command");
				isSuccess = false;
				break;
			}
			}
			// Example: type 3 sets success to true and notifies subscribers of "dmr_volume"; type
			// 2 or 9 sets false and calls notifyError with 1 and 0.
			subscribeCommand.setSuccess(isSuccess);
			if (!isSuccess)
			{
				CallbackManager.getInstance().notifyError(TAG, 1, 0);
				isSuccess = false;
			} else
			{
				CallbackManager.getInstance().notifySubscribe(notifyPath);
			}

		}
		return isSuccess;
	}
}
