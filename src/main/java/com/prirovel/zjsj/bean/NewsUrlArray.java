/*
 * Empty class with no fields or methods, so it carries no data.
 */
package com.prirovel.zjsj.bean;

public class NewsUrlArray {
}
