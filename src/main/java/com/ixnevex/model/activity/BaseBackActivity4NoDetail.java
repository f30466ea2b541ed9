package com.ixnevex.model.activity;

/**
 * 没有detail信息的基础类
 *
 */
public abstract class BaseBackActivity4NoDetail extends BaseBackActivity {

}
