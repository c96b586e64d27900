/*
 * Response wrapper whose data payload is a TaskList.
 */
package com.cylaria.abroad.p2p.room

import com.cylaria.abroad.component.model.DataResponse

class TaskListResponse: DataResponse<TaskList>()
