/*
 * Turns a list of arbitrary objects into SortBean rows for an alphabetical index list.
 * convetSortData reads each object's fields marked with the com.hs.work annotations SortFields,
 * PhoneNumbers and AvaterFileNames by reflection and wraps those values together with the object
 * itself. It then passes each row through filledData to get its index letter and finally sorts all
 * rows with PinyinComparator.
 */
package com.hs.imlibrary.widget.SortListView;

import com.hs.imlibrary.Entity.SortBean;
import com.hs.imlibrary.util.PinyinComparator;
import com.hs.imlibrary.widget.CharacterParser;
import com.hs.work.annotation.AvaterFileNames;
import com.hs.work.annotation.PhoneNumbers;
import com.hs.work.annotation.SortFields;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SortFrindsHelper {


    public static <T> void getSortData(List<T> datas) throws IllegalAccessException {
        List<SortBean> SourceDataList = new ArrayList<>();
        SourceDataList = convetSortData(datas);
    }

    /**
     * 通过注解读取对象中的名称、电话和头像字段,生成按拼音排序的列表
     */
    public static <T> List<SortBean> convetSortData(List<T> datas) throws IllegalAccessException {
        List<SortBean> SourceDataList = new ArrayList<>();
        PinyinComparator pinyinComparator = new PinyinComparator();

        for (T data : datas) {
            Class<?> dataType = data.getClass();

            // Only fields declared on the runtime class are scanned, so annotated fields inherited
            // from a superclass are not seen; if several fields carry the same annotation, the
            // last one in array order wins.
            Field[] declaredFields = dataType.getDeclaredFields();
            String Names = null;
            String phoneNumbers = null;
            String avaterFileNames = null;
            for (Field field : declaredFields) {
                if (null != field.getAnnotation(SortFields.class)) {
                    field.setAccessible(true);
                    // The annotated field must hold a String or null, otherwise this cast throws
                    // ClassCastException.
                    Names = (String) field.get(data);
                }
                if (null != field.getAnnotation(PhoneNumbers.class)) {
                    field.setAccessible(true);
                    phoneNumbers = (String) field.get(data);
                }
                if (null != field.getAnnotation(AvaterFileNames.class)) {
                    field.setAccessible(true);
                    avaterFileNames = (String) field.get(data);
                }
            }

            // Objects whose name field is missing or null get no row.
            if (null != Names) {
                SourceDataList.add(filledData(new SortBean(Names, phoneNumbers, avaterFileNames, data)));
            }



        }

        Collections.sort(SourceDataList, pinyinComparator);

        return SourceDataList;

    }


    /**
     * 为ListView填充数据
     */
    private static SortBean filledData(SortBean date) {
        SortBean mSortBean = date;
        String pinyin = CharacterParser.getInstance().getSelling(date.getName());
        // getSelling must return a non-empty string here, since substring(0, 1) throws on an empty
        // one.
        String sortString = pinyin.substring(0, 1).toUpperCase();

        // For example, pinyin "zhang" gives "Z", while pinyin starting with "1" gives "#".
        if (sortString.matches("[A-Z]")) {
            mSortBean.setSortLetters(sortString.toUpperCase());
        } else {
            mSortBean.setSortLetters("#");
        }
        return mSortBean;
    }
}
