/*
 * Adds no fields or methods to DataClass, so a topic save result carries only what DataClass
 * defines.
 */
package com.teltavia.tongliang.dataclass;

public class TopicInfoSaveDataClass extends DataClass {

}
