package com.hs.imlibrary.util;

import java.util.ArrayList;
import java.util.Observable;
import java.util.Observer;

/**
 * A list whose observers are told of each change with an UpdateDataToObserver (the kind of change
 * and the element concerned), unless the caller asks for no notification.
 */
public class ArrayListObservable<T> extends Observable {

    public enum UpdateTypeToObserver {
        add, remove, unknow
    }

    public static class UpdateDataToObserver<T> {
        private final UpdateTypeToObserver updateType;
        private final T extraData;

        public UpdateDataToObserver(UpdateTypeToObserver updateType, T extraData) {
            this.updateType = updateType;
            this.extraData = extraData;
        }

        public UpdateTypeToObserver getUpdateType() {
            return updateType;
        }

        public T getExtraData() {
            return extraData;
        }
    }

    private final ArrayList<T> dataList = new ArrayList<>();

    public ArrayList<T> getDataList() {
        return dataList;
    }

    public T get(int index) {
        return dataList.get(index);
    }

    public void add(T data) {
        add(dataList.size(), data, true);
    }

    public void add(int index, T data) {
        add(index, data, true);
    }

    public void add(int index, T data, boolean notify) {
        dataList.add(index, data);
        if (notify) {
            notifyObservers(new UpdateDataToObserver<>(UpdateTypeToObserver.add, data));
        }
    }

    /** The removed element, or null when index is out of range. */
    public T remove(int index, boolean notify) {
        if (index < 0 || index >= dataList.size()) {
            return null;
        }
        T removed = dataList.remove(index);
        if (notify) {
            notifyObservers(new UpdateDataToObserver<>(UpdateTypeToObserver.remove, removed));
        }
        return removed;
    }

    /** Replaces the whole content with the elements of datas. */
    public void putDataList(ArrayList<T> datas, boolean notify) {
        dataList.clear();
        dataList.addAll(datas);
        if (notify) {
            notifyObservers(new UpdateDataToObserver<T>(UpdateTypeToObserver.unknow, null));
        }
    }

    public void clear() {
        dataList.clear();
        notifyObservers(new UpdateDataToObserver<T>(UpdateTypeToObserver.unknow, null));
    }

    public void removeObserver(Observer observer) {
        deleteObserver(observer);
    }

    @Override
    public void notifyObservers(Object data) {
        setChanged();
        super.notifyObservers(data);
    }
}
