#!/usr/bin/env python3
"""Relocates android.support.* names to androidx in class files, in place, as Android's jetifier does:
jetify.py DIR... (android-res.sh runs it on the served SmartRefreshLayout, which is built against
android.support). Rewrites only the constant pool's UTF8 entries; all else is copied byte for byte."""
import os, struct, sys
MAP = [
    ('android/support/v4/view/ViewPager', 'androidx/viewpager/widget/ViewPager'),
    ('android/support/v4/view/', 'androidx/core/view/'),
    ('android/support/v4/widget/NestedScrollView', 'androidx/core/widget/NestedScrollView'),
    ('android/support/v4/widget/', 'androidx/core/widget/'),
    ('android/support/v4/content/', 'androidx/core/content/'),
    ('android/support/v4/app/', 'androidx/fragment/app/'),
    ('android/support/v7/widget/RecyclerView', 'androidx/recyclerview/widget/RecyclerView'),
    ('android/support/design/widget/CoordinatorLayout', 'androidx/coordinatorlayout/widget/CoordinatorLayout'),
    ('android/support/design/widget/AppBarLayout', 'com/google/android/material/appbar/AppBarLayout'),
    ('android/support/annotation/', 'androidx/annotation/'),
]
def fix(data):
    if data[:4] != b'\xca\xfe\xba\xbe': return None
    n = struct.unpack('>H', data[8:10])[0]
    out = bytearray(data[:10]); i = 10; k = 1; changed = False
    while k < n:
        tag = data[i]
        if tag == 1:
            ln = struct.unpack('>H', data[i+1:i+3])[0]
            s = data[i+3:i+3+ln]
            if b'android/support/' in s:
                t = s.decode('utf-8', 'surrogatepass')
                for a, b in MAP: t = t.replace(a, b)
                s = t.encode('utf-8', 'surrogatepass'); changed = True
            out += bytes([1]) + struct.pack('>H', len(s)) + s; i += 3 + ln
        else:
            size = {3: 4, 4: 4, 5: 8, 6: 8, 7: 2, 8: 2, 9: 4, 10: 4, 11: 4, 12: 4, 15: 3, 16: 2, 17: 4, 18: 4, 19: 2, 20: 2}[tag]
            out += data[i:i+1+size]; i += 1 + size
            if tag in (5, 6): k += 1
        k += 1
    out += data[i:]
    return bytes(out) if changed else None
for d in sys.argv[1:]:
    for r, _, fs in os.walk(d):
        for f in fs:
            if f.endswith('.class'):
                p = os.path.join(r, f); new = fix(open(p, 'rb').read())
                if new: open(p, 'wb').write(new)
