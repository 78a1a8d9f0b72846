/*
 * Serializable request envelope carrying a new and an old payload, three integer routing ids, an
 * input flag, a token and a device code. n() plus the setters for data and ids return this, so a
 * request can be built in one chain. The setters for doInput, token and device return void, so
 * they have to be called as separate statements.
 */
package com.hs.imlibrary.Dao;

public class DataFromClient implements ESerializable {
	/**
	 * Fixed so serialized instances stay compatible; changing it makes earlier serialized forms
	 * fail to deserialize with InvalidClassException.
	 */
	private static final long serialVersionUID = 336408924788567851L;

	public static DataFromClient n() {
		return new DataFromClient();
	}
	
	// new data
	public Object getNewData() {
		return newData;
	}

	public DataFromClient setNewData(Object newData) {
		this.newData = newData;
		return this;
	}
	protected Object newData;

	// old data
	public Object getOldData() {
		return oldData;
	}

	public DataFromClient setOldData(Object oldData) {
		this.oldData = oldData;
		return this;
	}
	protected Object oldData;

	// input 
	protected boolean doInput = true;

	// processor 
	public int getProcessorId() {
		return processorId;
	}

	public DataFromClient setProcessorId(int processorId) {
		this.processorId = processorId;
		return this;
	}
	/**
	 * processorId, jobDispatchId and actionId all start at -9999999 until set.
	 */
	protected int processorId = -9999999;

	// jobDispatch 
	public int getJobDispatchId() {
		return jobDispatchId;
	}

	public DataFromClient setJobDispatchId(int jobDispatchId) {
		this.jobDispatchId = jobDispatchId;
		return this;
	}
	protected int jobDispatchId = -9999999;
	
	
	// action 
	public int getActionId() {
		return actionId;
	}

	public DataFromClient setActionId(int actionId) {
		this.actionId = actionId;
		return this;
	}
	protected int actionId = -9999999;

	
	public boolean isDoInput() {
		return doInput;
	}

	public void setDoInput(boolean doInput) {
		this.doInput = doInput;
	}

	protected String token = null;
	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}
	
	/**
	 * Starts at -1 until setDevice is called.
	 */
	protected int device=-1;
	public int getDevice() {
		return device;
	}

	public void setDevice(int device) {
		this.device = device;
	}


}
