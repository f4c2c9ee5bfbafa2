package dao;

import android.support.annotation.Nullable;

import java.util.List;

/**
 * 数据访问接口
 */
public interface Dao<T> {

    /**
     * 插入或替换记录，如果已经存在，将替换它
     *
     * @param data 数据
     */
    void replace(T data) throws Throwable;


    /**
     * 当不存在的时候插入
     *
     * @param infos 数据列表
     */
    void insertMissing(List<T> infos) throws Throwable;

    /**
     * 更新数据对象
     *
     * @param item 对象
     * @return 更新的数量
     */
    int update(T item) throws Throwable;


    /**
     * 删除记录
     *
     * @param data 数据
     * @return 删除的数量
     */
    int delete(T data) throws Throwable;

    /**
     * 批量删除记录
     *
     * @param items 数据
     * @return 删除的数量
     */
    int deleteAll(List<T> items) throws Throwable;

    /**
     * 查询数据
     *
     * @param columns       查询的字段（列），如果为空，表达式查询全部字段
     * @param selection     查询条件，如果为空，表达式不限定记录
     * @param selectionArgs 查询条件中的参数，替换查询条件中的占位参数（?）的值
     * @param orderBy       排序语句，升序或者降序
     * @return 数据实例列表
     */
    List<T> query(@Nullable String[] columns,
                   @Nullable String selection,
                   @Nullable String[] selectionArgs,
                   @Nullable String orderBy) throws Throwable;


    /**
     * 获取第一条数据
     */
    T queryFirst(@Nullable String[] columns,
                 @Nullable String selection,
                 @Nullable String[] selectionArgs,
                 @Nullable String orderBy) throws Throwable;

    /**
     * 插入数据
     *
     * @param data 数据
     */
    void insert(T data) throws Throwable;

    /**
     * 批量删除数据
     *
     * @param whereClause 查询语句，使用 ? 表示占位参数
     * @param whereArgs   查询参数，替换到 whereClause 语句中的占位参数
     * @return 删除的数量
     */
    int deleteWhere(@Nullable String whereClause, @Nullable String[] whereArgs) throws Throwable;

}
