package com.lanvofen.cnseditor;

import java.io.Serializable;

/**
 * 候选词汇
 */
public class TheCandidateWord extends Word implements Serializable {
}
