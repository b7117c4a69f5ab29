package com.ixsalia.newopentable.dialog

/** The area endpoints of the open-table server; AreaRemoteService posts to them. */
interface AreaService
