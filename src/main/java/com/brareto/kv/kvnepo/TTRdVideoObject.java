package com.brareto.kv.kvnepo;

public interface TTRdVideoObject {
}
