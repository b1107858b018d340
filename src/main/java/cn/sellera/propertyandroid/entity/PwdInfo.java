package cn.sellera.propertyandroid.entity;

import java.io.Serializable;

/**
 * Has no fields, so any JSON body maps to an empty object.
 */
public class PwdInfo  implements Serializable {
}
