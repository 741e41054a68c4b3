// Stand-in for Umeng social (not served by any registry): the shared item.
package com.umeng.socialize.bean;

public class SocializeEntity {
}
