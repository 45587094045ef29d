// Stands in for the kongzue BaseFramework class JumpParameter (the values one screen hands the
// next when it opens it), which is not served here. Written from its callers only: they take it
// in initDatas and read their values from the Intent, so it carries nothing more.
package com.kongzue.baseframework.util;

/** The values a screen was opened with, passed to its initDatas. */
public class JumpParameter {
}
