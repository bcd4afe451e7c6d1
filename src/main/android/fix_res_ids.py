#!/usr/bin/env python3
"""Gives an aapt-built apk the resource ids that src/main/java/com/brarorio/saratoga/android/R.java
holds: drawable 0x7f01, string 0x7f02, style 0x7f03.

Debian's aapt (v1) always puts the type 'attr' first (type 1, here empty), so res/values/public.xml
can only ask for drawable 0x7f02, string 0x7f03, style 0x7f04. This moves 'attr' to the end of the
type list and every other type one down, in resources.arsc and in the references of the binary
AndroidManifest.xml. Usage: fix_res_ids.py APK (rewritten in place).
"""
import struct, sys, zipfile

REFERENCE_TYPES = (0x01, 0x02)  # Res_value: reference, attribute


def remap_type(t, n):  # old type id -> new: 1 (attr) -> n, others one down
    return n if t == 1 else t - 1


def fix_value(buf, pos, n):  # a Res_value (size, res0, dataType, data) at pos
    if buf[pos + 3] in REFERENCE_TYPES:
        fix_ref(buf, pos + 4, n)


def fix_ref(buf, pos, n):  # a resource id of this package at pos
    ref = struct.unpack_from('<I', buf, pos)[0]
    if ref >> 24 == 0x7f:
        struct.pack_into('<I', buf, pos, (ref & 0xff00ffff) | remap_type(ref >> 16 & 0xff, n) << 16)


def fix_arsc(buf):
    pkg = 12 + struct.unpack_from('<I', buf, 12 + 4)[0]  # table header, value strings, package
    assert struct.unpack_from('<H', buf, pkg)[0] == 0x0200
    type_strings = pkg + struct.unpack_from('<I', buf, pkg + 268)[0]
    n = struct.unpack_from('<I', buf, type_strings + 8)[0]
    offsets = struct.unpack_from('<%dI' % n, buf, type_strings + 28)
    struct.pack_into('<%dI' % n, buf, type_strings + 28, *(offsets[1:] + offsets[:1]))
    pos = pkg + struct.unpack_from('<H', buf, pkg + 2)[0]
    end = pkg + struct.unpack_from('<I', buf, pkg + 4)[0]
    while pos < end:
        kind, header, size = struct.unpack_from('<HHI', buf, pos)
        if kind in (0x0201, 0x0202):  # type, type spec: id byte after the chunk header
            buf[pos + 8] = remap_type(buf[pos + 8], n)
        if kind == 0x0201:
            count, start = struct.unpack_from('<II', buf, pos + 12)
            for i in range(count):
                off = struct.unpack_from('<I', buf, pos + header + 4 * i)[0]
                if off == 0xffffffff:
                    continue
                entry = pos + start + off
                esize, flags = struct.unpack_from('<HH', buf, entry)
                if flags & 1:  # bag: parent, count, then (name, value) pairs
                    fix_ref(buf, entry + 8, n)
                    for j in range(struct.unpack_from('<I', buf, entry + 12)[0]):
                        fix_ref(buf, entry + esize + 12 * j, n)
                        fix_value(buf, entry + esize + 12 * j + 4, n)
                else:
                    fix_value(buf, entry + esize, n)
        pos += size
    return n


def fix_xml(buf, n):
    pos = struct.unpack_from('<H', buf, 2)[0]
    while pos < len(buf):
        kind, header, size = struct.unpack_from('<HHI', buf, pos)
        if kind == 0x0102:  # start element: attributes after the extension
            ext = pos + header
            start, attr_size, count = struct.unpack_from('<HHH', buf, ext + 8)
            for i in range(count):
                fix_value(buf, ext + start + attr_size * i + 12, n)
        pos += size


def main(apk):
    with zipfile.ZipFile(apk) as z:
        entries = [(info, bytearray(z.read(info))) for info in z.infolist()]
    data = {info.filename: b for info, b in entries}
    fix_xml(data['AndroidManifest.xml'], fix_arsc(data['resources.arsc']))
    with zipfile.ZipFile(apk, 'w') as z:
        for info, b in entries:
            z.writestr(info, bytes(b))


if __name__ == '__main__':
    main(sys.argv[1])
