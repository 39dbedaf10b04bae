/*
 * Supplies a multi-type list adapter with photo rows, where type 1 rows are hour-range headers and
 * type 2 rows show an image. Beans are wrapped either plainly (translateZTDetailEntityNoDateItem)
 * or grouped under one header per hour (translateZTDetailEntityDateItem). When a page is appended,
 * the grouped form continues the hour bucket of the last row already held. getShowDateItemList
 * regroups rows already in the adapter the same way, and getShowNoDateItemList strips the headers
 * back out. All grouping reads each bean's photo date through getDataTime, cuts it to the hour
 * with getHourTime, and labels headers with getShowTimeString. Input is expected to be sorted in
 * the chosen direction, since each item is compared only with the current bucket.
 */
package com.prirovel.zjsj.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.blankj.utilcode.util.TimeUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.prirovel.zjsj.R;
import com.prirovel.zjsj.bean.ZhuantiDetailBean;
import com.prirovel.zjsj.bean.picZb.ZhuantiDetailEntity;
import com.prirovel.zjsj.utils.LogUtil;

import java.util.Collection;
import java.util.LinkedList;
import java.util.List;

/**
 * 专题详情页面的适配器
 */
public class ZhuanTiDetailAdapter2 extends BaseMultiItemQuickAdapter<ZhuantiDetailEntity, BaseViewHolder> {
    //展示的时间格式
    private static final String showTimePattern = "yyyy-MM-dd HH:mm";
    /**
     * One hour in milliseconds: the width of every time bucket and the gap between a bucket's
     * start and end bound.
     */
    private static final long ONCE_HOUR = 60 * 60 * 1000;

    /**
     * Registers view type 1 as the hour header layout and type 2 as the photo layout; convert
     * switches on these same numbers, and every entity built below uses one of them.
     */
    public ZhuanTiDetailAdapter2() {
        super(null);
        addItemType(1, R.layout.item_zhuan_ti_time);
        addItemType(2, R.layout.item_zhuan_ti_detail);
    }

    /**
     * 获取显示时间的没有时间类型item 的数据
     */
    public List<ZhuantiDetailEntity> getShowNoDateItemList() {
        List<ZhuantiDetailEntity> result = new LinkedList<>();
        List<ZhuantiDetailEntity> datas = getData();
        for (ZhuantiDetailEntity entity : datas) {
            // Keeps the adapter's rows in their order but drops every type 1 header, giving the
            // list without hour headers.
            if (entity.getItemType() != 1) {
                result.add(entity);
            }
        }
        return result;
    }

    /**
     * Returns the bean of each non-header row, in display order, by unwrapping the list from
     * getShowNoDateItemList.
     */
    public List<ZhuantiDetailBean> getRealListData(){
        List<ZhuantiDetailEntity> allData = getShowNoDateItemList();
        List<ZhuantiDetailBean> result = new LinkedList<>();
        for (ZhuantiDetailEntity entity:allData) {
            if (entity.getItemType() != 1){
                result.add(entity.getInfo());
            }
        }
        return result;
    }

    /**
     * 获取显示时间的有时间类型item 的数据
     */
    public List<ZhuantiDetailEntity> getShowDateItemList(boolean isPositive) {
        LogUtil.d("返回带有时间轴的数据,是否正序:"+isPositive);
        List<ZhuantiDetailEntity> result = new LinkedList<>();
        List<ZhuantiDetailEntity> allData = getData();
        LogUtil.d("总数据条数:"+allData.size());
        int dataSize = allData.size();
        if (dataSize < 1) {//如果小于1条数据则直接返回
            return result;
        }
        ZhuantiDetailEntity firstEntity = allData.get(0);
        ZhuantiDetailBean dataFirst = firstEntity.getInfo();//第一条数据
        if (dataFirst == null || firstEntity.getItemType() == 1){ //如果第一条数据是空或者已经是拥有时间类型，则返回空数据
            return result;
        }
        long firstDataTime = getDataTime(dataFirst);
        //根据第一条数据时间确定小时区间
        long timeHour = getHourTime(firstDataTime);
        // In reverse order the bucket runs backwards. For an item at 14:37, timeHour is 15:00 and
        // endHour is 14:00, and items are kept while their time is after 14:00.
        if (!isPositive) {
            timeHour = timeHour + ONCE_HOUR;
        }
        // endHour is the bound an item must stay below (positive order) or above (reverse order)
        // to remain in the current bucket.
        long endHour = isPositive ? timeHour + ONCE_HOUR : timeHour - ONCE_HOUR;
        for (int i = 0; i < dataSize; i++) {//遍历所有数据
            ZhuantiDetailEntity entity = allData.get(i);
            // A header anywhere means the rows are already grouped, so the adapter's own list is
            // returned as is and the entries built so far are dropped.
            if (entity.getItemType() == 1){
                LogUtil.d("当前数据中已有时间类型条目,直接返回原数据");
                return allData;
            }

            ZhuantiDetailBean data = entity.getInfo();
            long currentDataTime = getDataTime(data);
            if (isPositive) {//排序方式为时间正序

                LogUtil.d("当前数据:"+ TimeUtils.millis2String(currentDataTime)+"|截止时间:"+TimeUtils.millis2String(endHour));
                if (currentDataTime < endHour) {//当前数据的时间小于设置的结束时间，所有把此条数据放到同一时间区间
                    LogUtil.d("已有时区"+TimeUtils.millis2String(endHour));
                    // In positive order the first item always reaches this branch, because its
                    // bucket was built from its own time; its header carries the bean but is not
                    // flagged first, unlike headers made in the else branch.
                    if (i == 0) {//如果是第一条数据，单独显示
                        LogUtil.d("第一条数据");
                        ZhuantiDetailEntity newEntity = new ZhuantiDetailEntity(1, 4, data, getShowTimeString(timeHour, endHour), false);
                        ((LinkedList<ZhuantiDetailEntity>) result).addLast(newEntity);
                    }
                    ZhuantiDetailEntity newEntity2 = new ZhuantiDetailEntity(2, 2, data, "", false);
                    ((LinkedList<ZhuantiDetailEntity>) result).addLast(newEntity2);
                } else {//超出了原时间区间,以当前数据所在小时作为新的时间区
                    LogUtil.d("超出时区了:"+TimeUtils.millis2String(endHour));
                    // An item at or past endHour opens a new bucket from its own hour, e.g. 15:10
                    // after a 14:00 to 15:00 bucket gives 15:00 to 16:00, added as a header
                    // followed by the item.
                    timeHour = getHourTime(currentDataTime);
                    endHour = timeHour + ONCE_HOUR;
                    String timeString = getShowTimeString(timeHour, endHour);
                    LogUtil.d("新的时间区开始时间:"+timeHour+"|截止时间:"+TimeUtils.millis2String(endHour));
                    ZhuantiDetailEntity timeEntity = new ZhuantiDetailEntity(1, 4, data, timeString, false);
                    if (i == 0) {//第一条数据
                        timeEntity.setFirst(true);
                    }
                    ((LinkedList<ZhuantiDetailEntity>) result).addLast(timeEntity);
                    ZhuantiDetailEntity contentEntity = new ZhuantiDetailEntity(2, 2, data, "", false);
                    ((LinkedList<ZhuantiDetailEntity>) result).addLast(contentEntity);
                }

            } else {//排序方式为时间倒序
                // Reverse order keeps items strictly later than endHour; the zero test also keeps
                // an item whose time is 0, which getDataTime returns for a missing photo date,
                // when endHour is 0 too.
                if (currentDataTime > endHour || (currentDataTime == 0 && endHour == 0)) {//当前时间在时间区内
                    if (i == 0) {//如果是第一条数据，单独显示
                        LogUtil.d("第一条数据");
                        ZhuantiDetailEntity newEntity = new ZhuantiDetailEntity(1, 4, data, getShowTimeString(timeHour, endHour), false);
                        ((LinkedList<ZhuantiDetailEntity>) result).addLast(newEntity);
                    }
                    ZhuantiDetailEntity newEntity = new ZhuantiDetailEntity(2, 2, data, "", false);
                    ((LinkedList<ZhuantiDetailEntity>) result).addLast(newEntity);
                } else {
                    // An item at or before endHour starts a new bucket with its own hour as the
                    // lower bound and one hour later as the upper, e.g. 13:20 gives a header
                    // reading 14:00~13:00, later time first.
                    endHour = getHourTime(currentDataTime);
                    timeHour = endHour + ONCE_HOUR;
                    String timeString = getShowTimeString(timeHour, endHour);
                    LogUtil.d("新的时间区:" + timeString);
                    ZhuantiDetailEntity timeEntity = new ZhuantiDetailEntity(1, 4, data, timeString, false);
                    if (i == 0) {//第一条数据
                        timeEntity.setFirst(true);
                    }
                    ((LinkedList<ZhuantiDetailEntity>) result).addLast(timeEntity);
                    ZhuantiDetailEntity contentEntity = new ZhuantiDetailEntity(2, 2, data, "", false);
                    ((LinkedList<ZhuantiDetailEntity>) result).addLast(contentEntity);
                }
            }
        }
        return result;
    }
    /**
     * 获取上一次刷新加载完成后最后一条数据所在小时的起点时间
     */
    private long getOldLastTime() {
        // Takes the last row in the adapter and cuts its photo time to the hour; an empty adapter
        // or a row with no photo date gives 0.
        long oldLastTime;
        List<ZhuantiDetailEntity> datas = getData();
        if (datas != null && datas.size() > 0) {
            oldLastTime = getDataTime(datas.get(datas.size() - 1).getInfo());//最后一条数据的时间
        } else {
            oldLastTime = 0L;
        }
        if (oldLastTime != 0L) {
            oldLastTime = TimeUtils.string2Millis(TimeUtils.millis2String(oldLastTime, "yyyy-MM-dd HH"), "yyyy-MM-dd HH");//对应的小时起点
        }
        return oldLastTime;
    }

    /**
     * Adds the entities as given without regrouping, so any hour headers have to be built
     * beforehand by the translate methods.
     */
    @Override
    public void addData(Collection<? extends ZhuantiDetailEntity> newData) {
        super.addData(newData);
    }

    /**
     * 生成不带时间项的ZhuantiDetailEntity
     */
    public LinkedList<ZhuantiDetailEntity> translateZTDetailEntityNoDateItem(List<ZhuantiDetailBean> data, boolean isPositive) {
        // Wraps each bean as a type 2 row, in input order, with no headers.
        int size = data.size();
        LinkedList<ZhuantiDetailEntity> result = new LinkedList<>();
        for (int i = 0; i < size; i++) {
            ZhuantiDetailBean bean = data.get(i);
            ZhuantiDetailEntity newEntity = new ZhuantiDetailEntity(2, 2, bean, "", false);
            result.addLast(newEntity);
        }
        return result;
    }
    /**
     * Parses the photo date, whose date parts are separated by colons like its time parts, into
     * epoch milliseconds; a null or empty date gives 0, the value the grouping code treats as
     * undated.
     */
    public long getDataTime(ZhuantiDetailBean data){
        String photoDate = data.getPhotoDate();
        if (TextUtils.isEmpty(photoDate)){
            return 0;
        }else {
            return  TimeUtils.string2Millis(photoDate, "yyyy:MM:dd HH:mm:ss");
        }

    }
    /**
     * 转换新增加的数据为有时间的ZhuantiDetailEntity
     *
     * @param data 新加载到的数据
     * @param isPositive    时间线顺序
     * @param refresh       是否是刷新操作
     */
    public LinkedList<ZhuantiDetailEntity> translateZTDetailEntityDateItem(List<ZhuantiDetailBean> data, boolean isPositive, boolean refresh) {
        LinkedList<ZhuantiDetailEntity> result = new LinkedList<>();
        // Null or empty input yields an empty list, with no header.
        if (data == null || data.size()<1) {
            return result;
        }

        int size = data.size();
        LogUtil.d("新数据总条数:"+size);

        //(1)拿到最新加载到的数据的第一个数据的时间点所属的小时起点时间(如果是倒序，加了1小时)
        long startTime = getDataTime(data.get(0));//一个小时内的某个时间点
        LogUtil.d("拿到新数据的第一条数据时间:"+TimeUtils.millis2String(startTime));
        startTime = getHourTime(startTime);//这段时间的小时起点时间
        if (!isPositive){//排序方式为时间倒序
            startTime = startTime + ONCE_HOUR;
        }
        LogUtil.d("拿到此条数据对应的开始时间:"+TimeUtils.millis2String(startTime));
        //(2)拿到上一次加载的最后一个数据时间（可从适配器中拿数据）,刷新时为0
        long oldStartTime = 0;//旧的时区起始时间
        // On refresh the old bound stays 0 and the adapter's rows are ignored; on append it is the
        // hour of the last existing row, shifted by an hour in reverse so it compares with
        // startTime.
        if (!refresh) {
            oldStartTime = getOldLastTime();
            if (!isPositive){//排序方式为时间倒序
                oldStartTime = oldStartTime+ ONCE_HOUR;
            }
        }
        LogUtil.d("旧数据的开始时间:"+TimeUtils.millis2String(oldStartTime));
        //(3)根据第一个数据的时间点和上次最后一个数据时间进行比较,决定是否添加日期标题
        boolean addFirstItem = false;//是否添加日期标题Item
        // A header is skipped only when appending a page whose first item falls in the same hour
        // as the last row already shown, e.g. old last at 10:20 and new first at 10:45 both give
        // 10:00, so the new items continue that bucket; on refresh the header is always added.
        if (oldStartTime == startTime) {//时间相等
            if (refresh) {
                if (startTime == 0) {//刷新时开始时间为默认值0,仍添加日期标题
                    addFirstItem = true;
                }
            }
        } else {//(数据是结合时间轴来看,时间早的一般在结合时间轴来看会更靠后，因此时间间隔和数据条目没有直接关系，按照排序方式即可)
            addFirstItem = true;
        }
        LogUtil.d("确定当前区间的开始时间:"+TimeUtils.millis2String(startTime));

        //(4)如果正序则将结束时间加一个小时 倒序则减少一个小时
        //此时倒序时，开始时间和结束时间已经颠倒了
        long endTime = isPositive?startTime+ONCE_HOUR:startTime- ONCE_HOUR;
        LogUtil.d("确定当前区间的结束时间:"+TimeUtils.millis2String(endTime));
        String timeString = "";
        if (addFirstItem) {//添加时间形态的item
            LogUtil.d("当前是添加数据的第一条数据");
            timeString = getShowTimeString(startTime, endTime);
            // This opening header has a null bean, unlike the headers made inside the loop, and is
            // flagged first only when the adapter holds no rows yet.
            ZhuantiDetailEntity timeEntity = new ZhuantiDetailEntity(1, 4, null, timeString, false);
            if (getData().size()==0) {
                timeEntity.setFirst(true);
            }
            result.addLast(timeEntity);
        }

        //开始根据时间区域添加实际内容条目
        for (int i = 0; i < size; i++) {//遍历所有数据
            ZhuantiDetailBean bean = data.get(i);
            long dataTime = getDataTime(bean);//数据时间
            //根据时间点划分，看此条数据的时间是否在当前时间内,分正序倒序两种情况
            if (isPositive) {//正序(时间点位小的排在数据的前面,小时区间的开始时间点位小，结束时间点位大)
                LogUtil.d("正序");
                LogUtil.d("当前数据时间:" + TimeUtils.millis2String(dataTime)+"|结束时间:"+TimeUtils.millis2String(endTime));
                // On the first pass dataTime is always below endTime, because endTime came from
                // the first item's own hour, so the first item joins the opening bucket whether or
                // not a header was just added.
                if (dataTime < endTime) {//根据线性比较，在图片为正序时，结束时间时间点位大的大点,数据时间点位小的应该小点,意味着数据在此时间区内
                    LogUtil.d("还在此时间范围内");
                    ZhuantiDetailEntity newEntity = new ZhuantiDetailEntity(2, 2, bean, "", false);
                    result.addLast(newEntity);
                } else {//超出本次范围了
                    //重新设置开始时间和结束时间
                    LogUtil.d("超出本次范围了,重新计算时间");
                    // The new bucket starts at this item's hour, e.g. 16:05 after a 15:00 to 16:00
                    // bucket gives 16:00~17:00; the new header carries the bean that opened it.
                    startTime = getHourTime(dataTime);//计算这条数据的新开始时间
                    endTime = startTime + ONCE_HOUR;
                    timeString = getShowTimeString(startTime, endTime);
                    LogUtil.d("新的时间区:"+timeString);
                    ZhuantiDetailEntity timeEntity = new ZhuantiDetailEntity(1, 4, bean, timeString, false);//添加新的时间区域
                    result.addLast(timeEntity);
                    ZhuantiDetailEntity newEntity = new ZhuantiDetailEntity(2, 2, bean, "", false);
                    result.addLast(newEntity);//将数据添加到新的时间区内
                }
            } else {//倒序(时间点位小的排在数据的末尾,小时区间的开始时间点位大，结束时间点位小)
                LogUtil.d("倒序");
                LogUtil.d("当前数据时间:" + TimeUtils.millis2String(dataTime)+"|结束时间:"+TimeUtils.millis2String(endTime));
                // Checked before the range test because an undated item, time 0, is never greater
                // than a bound of 0 and would otherwise fall to the else branch and get a header
                // of its own each time.
                if (dataTime == 0 && endTime == 0) {//默认值0，不再处理
                    LogUtil.d("默认值特殊处理");
                    ZhuantiDetailEntity newEntity = new ZhuantiDetailEntity(2, 2, bean, "", false);
                    result.addLast(newEntity);
                }else if (dataTime > endTime) {//根据线性比较，倒序时，结束时间点位小的小点，数据点位大的大点，表示在此时间区内
                    LogUtil.d("还在此时间范围内");
                    ZhuantiDetailEntity newEntity = new ZhuantiDetailEntity(2, 2, bean, "", false);
                    result.addLast(newEntity);
                } else {//重新设置开始时间和结束时间
                    LogUtil.d("超出本次范围了,重新计算时间");
                    // In reverse the bucket is rebuilt downward from the item's hour: an item at
                    // 09:40 gives endTime 09:00 and startTime 10:00, and later items stay while
                    // they are after 09:00.
                    endTime = getHourTime(dataTime);
                    LogUtil.d("新的时区:"+TimeUtils.millis2String(endTime));
                    startTime = endTime + ONCE_HOUR;
                    timeString = getShowTimeString(startTime, endTime);
                    LogUtil.d("新的时间区:"+timeString);
                    ZhuantiDetailEntity timeEntity = new ZhuantiDetailEntity(1, 4, bean, timeString, false);//添加新的时间区域
                    result.addLast(timeEntity);
                    ZhuantiDetailEntity newEntity = new ZhuantiDetailEntity(2, 2, bean, "", false);
                    result.addLast(newEntity);//将数据添加到新的时间区内
                }
            }
        }
        return result;
    }

    /**
     * 展示的时间范围的区间(包含第一个,先开始后结束)
     */
    private String getShowTimeString(long hourStartTime, long hourEndTime) {
        String result;
        // Either bound being 0 marks an undated bucket, so the fixed no-photo-time label replaces
        // the range; otherwise both bounds are formatted with showTimePattern in the order given,
        // e.g. 14:00~15:00, or 15:00~14:00 in reverse.
        if (hourStartTime == 0 || hourEndTime == 0) {
            result = "无拍摄时间";
        } else {
            result = TimeUtils.millis2String(hourStartTime, showTimePattern) + "~" + TimeUtils.millis2String(hourEndTime, showTimePattern);
        }
        return result;
    }

    /**
     * 获取此时间对应的小时点(整数小时位置)
     */
    private long getHourTime(long millis) {
        // Cuts to the hour by formatting without minutes and parsing back in the same default time
        // zone, so 14:37:12 becomes 14:00:00 of the same day.
        String time = TimeUtils.millis2String(millis, "yyyy-MM-dd HH");
        long result = TimeUtils.string2Millis(time, "yyyy-MM-dd HH");
        return result;
    }



    @Override
    protected void convert(BaseViewHolder helper, ZhuantiDetailEntity item) {
        // data is null for the opening header built in translateZTDetailEntityDateItem; only type
        // 2 rows read it.
        ZhuantiDetailBean data  = item.getInfo();
        // Type 1 rows show the header text, or the unknown label when it is empty; type 2 rows
        // load the bean's image URL into ivItem with Glide, and the photo time is computed only
        // for the log line.
        switch (helper.getItemViewType()) {
            case 1:
                String showTime = item.getTimeString();
                if (TextUtils.isEmpty(showTime)) {
                    showTime = "未知";
                }
                helper.setText(R.id.item_time, showTime);
                break;
            case 2:
                ImageView iv = helper.getView(R.id.ivItem);
                Glide.with(getContext()).load(data.getOutUrlSSS()).into(iv);
                long time = getDataTime(data);
                LogUtil.d("数据的ID:"+data.getId()+"|数据时间值:"+TimeUtils.millis2String(time));
                break;

        }


    }
}
