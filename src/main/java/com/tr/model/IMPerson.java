package com.tr.model;

/**
 * 即时聊天人员信息
 */
public class IMPerson {
}
