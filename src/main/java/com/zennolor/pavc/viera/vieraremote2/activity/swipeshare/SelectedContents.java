/*
 * Holds one process-wide list and position pair, reached through getInstance. update sets both
 * fields inside one lock on the instance, and each getter takes the same lock. Reading list and
 * position still takes two separately locked calls.
 */
package com.zennolor.pavc.viera.vieraremote2.activity.swipeshare;

import java.util.List;

class SelectedContents
{
	static private SelectedContents	instance	= new SelectedContents();
	
	private int									position;
	
	private List								list;
	
	private SelectedContents()
	{
		
	}
	
	static SelectedContents getInstance()
	{
		return instance;
	}
	
	private void setPosition(int position)
	{
		this.position = position;
	}
	
	private void setList(List list)
	{
		this.list = list;
	}
	
	void update(List list, int position)
	{
		synchronized (instance)
		{
			setPosition(position);
			setList(list);
		}
	}
	
	List getList()
	{
		synchronized (instance)
		{
			return list;
		}
	}
	
	int getPosition()
	{
		synchronized (instance)
		{
			return position;
		}
	}
}
