// Stand-in for TUICore's TUILoginConfig: login options; the stand-in IM takes none.
package com.tencent.qcloud.tuicore;

public class TUILoginConfig {
}
