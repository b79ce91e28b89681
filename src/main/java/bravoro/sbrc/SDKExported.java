package bravoro.sbrc;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 标注此注解为本SDK对外可见的内容。
 */
@Retention(RetentionPolicy.CLASS)
@SDKExported
public @interface SDKExported {}
